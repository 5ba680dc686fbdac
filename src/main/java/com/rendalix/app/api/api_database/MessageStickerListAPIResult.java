/*
 * An unpaged list of url and txt string pairs. Unlike MessageTextListAPIResult, the second field
 * is free text rather than an int value.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class MessageStickerListAPIResult extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String url;
        private String txt;

        public String getUrl() {
            return url;
        }

        public String getTxt() {
            return txt;
        }
    }
}
