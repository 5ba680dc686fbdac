/*
 * Abstract Serializable base for JSON result objects, giving each one a single rasString field
 * with a plain getter and setter.
 */
package com.rendalix.app.jsonobject;

import java.io.Serializable;

/**
 * Base Json Object
 *
 */
public abstract class BaseJsonObject implements Serializable {
    private String rasString;

    public String getRasString() {
        return rasString;
    }

    public void setRasString(String rasString) {
        this.rasString = rasString;
    }
}
