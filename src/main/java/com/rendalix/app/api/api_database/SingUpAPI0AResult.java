/*
 * Adds a single string, named list, to the BasicResult status fields.
 */
package com.rendalix.app.api.api_database;

public class SingUpAPI0AResult extends BasicResult {

    private String list;

    public String getList() {
        return list;
    }
}
