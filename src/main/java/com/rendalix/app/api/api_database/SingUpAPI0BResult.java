/*
 * An unpaged list of name and int pnum pairs. pnum reads as 0 for any entry whose response leaves
 * it out.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class SingUpAPI0BResult extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private int pnum;

        public String getName() {
            return name;
        }

        public int getPnum() {
            return pnum;
        }
    }
}
