/*
 * A paged list whose entries pair an int tnum with the strings tname, tpic, note, time and msg.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class MessageListAPIResult extends BasicResult {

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
         * The only int field of an entry; it defaults to 0 when the key is absent.
         */
        private int tnum;
        private String tname;
        private String tpic;
        private String note;
        private String time;
        /**
         * This msg belongs to the entry and is independent of the top-level msg that the outer
         * result inherits from BasicResult.
         */
        private String msg;

        public int getTnum() {
            return tnum;
        }

        public String getTname() {
            return tname;
        }

        public String getTpic() {
            return tpic;
        }

        public String getNote() {
            return note;
        }

        public String getTime() {
            return time;
        }

        public String getMsg() {
            return msg;
        }
    }
}
