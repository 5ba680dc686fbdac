/*
 * A paged list whose entries have an int id, name, pic, starttime, a class string and a message of
 * the entry's own.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI01Result extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String pic;
        private String starttime;
        /**
         * The JSON key is class, a Java keyword, so this Gson annotation maps that key onto
         * classX.
         */
        @SerializedName("class")
        private String classX;
        /**
         * Reads the entry's own msg key. It is separate from the top-level msg held by
         * BasicResult.
         */
        @SerializedName("msg")
        private String msgX;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getClassX() {
            return classX;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
