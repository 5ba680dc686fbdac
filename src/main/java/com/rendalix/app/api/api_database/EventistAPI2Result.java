/*
 * A paged result: totalpage gives the page count and list holds this page's entries. Each entry
 * has an int id and eight string fields, among them area, type, time, come, note and link.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class EventistAPI2Result extends BasicResult {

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
         * The only numeric field of an entry. Since int fields start at 0, the getter returns 0
         * when the value was never set.
         */
        private int id;
        private String pic;
        private String area;
        private String title;
        private String type;
        private String time;
        private String come;
        private String note;
        private String link;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getArea() {
            return area;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getCome() {
            return come;
        }

        public String getNote() {
            return note;
        }

        public String getLink() {
            return link;
        }
    }
}
