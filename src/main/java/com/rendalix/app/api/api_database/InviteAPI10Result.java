/*
 * Holds an int limit and a list of text-value options. InviteAPI17Result extends this class
 * without adding anything, so both responses parse to the same fields.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class InviteAPI10Result extends BasicResult {

    private int limit;
    private ArrayList<ListBean> list;

    public int getLimit() {
        return limit;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
