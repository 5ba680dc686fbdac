/*
 * One page of entries plus totalpage. Each entry has text, tname, name, a sendtime string, a url
 * and the int tnum.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class GiftListAPIResult extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String text;
        private String tname;
        private String name;
        private String sendtime;
        private String url;
        /**
         * tnum is the only int field. When absent it reads as 0, which a caller cannot tell apart
         * from a real 0.
         */
        private int tnum;

        public String getText() {
            return text;
        }

        public String getTname() {
            return tname;
        }

        public String getName() {
            return name;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getUrl() {
            return url;
        }

        public int getTnum() {
            return tnum;
        }
    }
}
