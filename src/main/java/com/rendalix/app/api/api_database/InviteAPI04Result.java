/*
 * A paged list with the widest entry of the Invite results: id, name, pic, start and accept times,
 * startnum, num, class, a real-time string and three int codes. InviteAPI06Result repeats most of
 * these fields, but it ends in a single stats int instead.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI04Result extends BasicResult {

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
        /**
         * startnum and num arrive as strings, so comparing them as numbers needs parsing first,
         * and that parsing would fail on a non-numeric value.
         */
        private String startnum;
        private String num;
        /**
         * The JSON key class, which is a Java keyword, lands in classX through this annotation.
         */
        @SerializedName("class")
        private String classX;
        /**
         * datetime_stat, dstats and reselect are ints with no named constants here. A key missing
         * from the response leaves the field at 0.
         */
        private int datetime_stat;
        private int dstats;
        /**
         * A text field beside datetime_stat; nothing in this class keeps the two consistent.
         */
        private String datetime_real_str;
        private int reselect;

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

        public int getDatetime_stat() {
            return datetime_stat;
        }

        public int getDstats() {
            return dstats;
        }

        public String getDatetime_real_str() {
            return datetime_real_str;
        }

        public int getReselect() {
            return reselect;
        }
    }
}
