/*
 * Extends BasicResult with one extra string, inblock, read and written through plain accessors.
 */
package com.rendalix.app.api.api_database;

public class QueryList7APIResult extends BasicResult {

    /**
     * 黑名單列表裡面有會員那些編號
     */
    private String inblock;

    public String getInblock() {
        return inblock;
    }

    public void setInblock(String inblock) {
        this.inblock = inblock;
    }
}
