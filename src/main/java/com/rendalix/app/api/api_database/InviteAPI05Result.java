/*
 * An unpaged list of detailed entries. Each entry carries an id, name, classname, class,
 * starttime, lineid, fbname, fbidurl, datebranch, a nested list of text-value datetime options, an
 * int datetime_stat and three message strings. DatetimeListBean has the same text-value shape as
 * InviteAPI10Result.ListBean and InviteAPI11Result's TimeBean, but it is a type of its own and
 * cannot be passed where those are expected.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI05Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        /**
         * classname and the class key, held in classX, are both kept, and the code gives no rule
         * that links them.
         */
        private String classname;
        @SerializedName("class")
        private String classX;
        private String starttime;
        private String lineid;
        private String fbname;
        private String fbidurl;
        private String datebranch;
        /**
         * Nothing initialises this list, so it stays null when the response omits the key; check
         * it before iterating.
         */
        private ArrayList<DatetimeListBean> datetime_list;
        private int datetime_stat;
        /**
         * The entry-level msg, separate from the msg that BasicResult inherits. smsg and emsg are
         * two more message strings, and no relation among the three is drawn here.
         */
        @SerializedName("msg")
        private String msgX;
        private String smsg;
        private String emsg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getClassname() {
            return classname;
        }

        public String getClassX() {
            return classX;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getLineid() {
            return lineid;
        }

        public String getFbname() {
            return fbname;
        }

        public String getFbidurl() {
            return fbidurl;
        }

        public String getDatebranch() {
            return datebranch;
        }

        public ArrayList<DatetimeListBean> getDatetime_list() {
            return datetime_list;
        }

        public int getDatetime_stat() {
            return datetime_stat;
        }

        public String getMsgX() {
            return msgX;
        }

        public String getSmsg() {
            return smsg;
        }

        public String getEmsg() {
            return emsg;
        }

        /**
         * Static nested, so items need no enclosing entry. Both text and value are strings.
         */
        public static class DatetimeListBean {

            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
