/*
 * A paged list whose entries repeat InviteAPI04Result's id, name, pic, starttime, accepttime,
 * startnum, num and class. They end in one int stats field in place of the datetime fields, dstats
 * and reselect.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI06Result extends BasicResult {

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
        private String accepttime;
        private String startnum;
        private String num;
        /**
         * Gson reads the JSON key class into classX because class cannot name a Java field.
         */
        @SerializedName("class")
        private String classX;
        /**
         * An int, so an absent key reads as 0 and cannot be told apart from an explicit 0.
         */
        private int stats;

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

        public String getAccepttime() {
            return accepttime;
        }

        public String getStartnum() {
            return startnum;
        }

        public String getNum() {
            return num;
        }

        public String getClassX() {
            return classX;
        }

        public int getStats() {
            return stats;
        }
    }
}
