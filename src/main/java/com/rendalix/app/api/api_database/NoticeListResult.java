/*
 * A paged list of notices, each with msg, time, url and tnum strings. Unlike most entries in these
 * results, these fields have setters as well as getters.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class NoticeListResult extends BasicResult {

    private int totalpage;
    private ArrayList<NoticeResult> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<NoticeResult> getList() {
        return list;
    }

    /**
     * An inner class, not a static one, so each instance holds a reference to an enclosing
     * NoticeListResult and needs one in order to be created.
     */
    public class NoticeResult {

        private String msg;
        private String time;
        private String url;
        /**
         * A string here, whereas the other lists in these results keep tnum as an int.
         */
        private String tnum;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTnum() {
            return tnum;
        }

        public void setTnum(String tnum) {
            this.tnum = tnum;
        }
    }
}
