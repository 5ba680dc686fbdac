/*
 * An unpaged list, with no totalpage, whose entries hold classname, name, datebranch,
 * datetime_list_mask and an entry-level msg.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI02Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String classname;
        private String name;
        private String datebranch;
        /**
         * A plain string here, whereas InviteAPI05Result carries datetime_list as a list of
         * text-value items.
         */
        private String datetime_list_mask;
        @SerializedName("msg")
        private String msgX;

        public String getClassname() {
            return classname;
        }

        public String getName() {
            return name;
        }

        public String getDatebranch() {
            return datebranch;
        }

        public String getDatetime_list_mask() {
            return datetime_list_mask;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
