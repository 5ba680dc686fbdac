/*
 * An unpaged list of dates. Each date has a mask string and its own list of time options.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class InviteAPI11Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String date;
        private String mask;
        /**
         * Differs from the time list in LoveClassAPI5Result, which holds bare strings: here each
         * slot keeps its text and its value apart.
         */
        private ArrayList<TimeBean> time;

        public String getDate() {
            return date;
        }

        public String getMask() {
            return mask;
        }

        public ArrayList<TimeBean> getTime() {
            return time;
        }

        public static class TimeBean {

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
}
