/*
 * A paged list whose entries hold name, pic, note, time and tname, all as strings. Unlike
 * MessageListAPIResult, it has no numeric tnum.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class MessageDetailListAPIResult extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * name and tname are separate fields, and the class draws no link between them.
         */
        private String name;
        private String pic;
        private String note;
        private String time;
        private String tname;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getNote() {
            return note;
        }

        public String getTime() {
            return time;
        }

        public String getTname() {
            return tname;
        }
    }
}
