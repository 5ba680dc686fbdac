/*
 * A paged list whose entries hold an int mem_num and the strings name, photo and point.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class QueryListAPIResult extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int mem_num;
        private String name;
        private String photo;
        /**
         * A string, so any numeric use of point needs parsing first.
         */
        private String point;

        public int getMem_num() {
            return mem_num;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPoint() {
            return point;
        }
    }
}
