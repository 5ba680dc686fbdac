/*
 * Adds a single token string to the BasicResult status fields.
 */
package com.rendalix.app.api.api_database;

public class EventistAPI4Result extends BasicResult {

    private String token;

    public String getToken() {
        return token;
    }
}
