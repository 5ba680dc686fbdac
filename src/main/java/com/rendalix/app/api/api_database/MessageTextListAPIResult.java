/*
 * An unpaged list of text and int value pairs. The int value reads as 0 when a response leaves it
 * out.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class MessageTextListAPIResult extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }
}
