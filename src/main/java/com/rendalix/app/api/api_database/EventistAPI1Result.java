/*
 * A two-level list: the outer list holds groups, and each group holds its own list of int id and
 * name pairs.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class EventistAPI1Result extends BasicResult {

    private ArrayList<ListBeanX> list;

    public ArrayList<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {

        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Only the name has a setter, so callers can relabel an entry after parsing while its
             * id stays as received.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
