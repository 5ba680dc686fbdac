/*
 * Declares a callback type whose implementer receives a BasicResult.
 */
package com.rendalix.app.api;

import com.rendalix.app.api.api_database.BasicResult;

public interface Interface {
    public interface BasicCallback {
        public void callback(BasicResult basicResult);
    }
}
