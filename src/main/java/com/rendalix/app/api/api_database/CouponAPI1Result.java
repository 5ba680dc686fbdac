/*
 * One page of entries plus totalpage, the page count. Each entry has id, pic, title, note and tag,
 * all held as strings.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class CouponAPI1Result extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Static nested, so an entry can be built without an enclosing result. Even the id is a
     * string, so numeric comparison needs parsing first.
     */
    public static class ListBean {

        private String id;
        private String pic;
        private String title;
        private String note;
        private String tag;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public String getTag() {
            return tag;
        }
    }
}
