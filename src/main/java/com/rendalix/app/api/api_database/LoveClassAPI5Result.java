/*
 * An unpaged list of dates, each with a mask and a list of plain time strings. InviteAPI11Result
 * has the same date and mask, but its time entries hold text-value pairs.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class LoveClassAPI5Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String date;
        private String mask;
        private ArrayList<String> time;

        public String getDate() {
            return date;
        }

        public String getMask() {
            return mask;
        }

        public ArrayList<String> getTime() {
            return time;
        }
    }
}
