/*
 * Base state for every result class that extends it: an int result, a msg with a setter, and an
 * error string that starts as "" instead of null.
 */
package com.rendalix.app.api.api_database;

import java.io.Serializable;

public class BasicResult implements Serializable {

    private int result;
    private String msg;
    private String error = "";

    public BasicResult() {
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }
}
