package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI05Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String classname;
        @SerializedName("class")
        private String classX;
        private String starttime;
        private String lineid;
        private String fbname;
        private String fbidurl;
        private String datebranch;
        private ArrayList<DatetimeListBean> datetime_list;
        private int datetime_stat;
        @SerializedName("msg")
        private String msgX;
        private String smsg;
        private String emsg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getFbname() {
            return fbname;
        }

        public void setFbname(String fbname) {
            this.fbname = fbname;
        }

        public String getFbidurl() {
            return fbidurl;
        }

        public void setFbidurl(String fbidurl) {
            this.fbidurl = fbidurl;
        }

        public String getDatebranch() {
            return datebranch;
        }

        public void setDatebranch(String datebranch) {
            this.datebranch = datebranch;
        }

        public ArrayList<DatetimeListBean> getDatetime_list() {
            return datetime_list;
        }

        public void setDatetime_list(ArrayList<DatetimeListBean> datetime_list) {
            this.datetime_list = datetime_list;
        }

        public int getDatetime_stat() {
            return datetime_stat;
        }

        public void setDatetime_stat(int datetime_stat) {
            this.datetime_stat = datetime_stat;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public String getSmsg() {
            return smsg;
        }

        public void setSmsg(String smsg) {
            this.smsg = smsg;
        }

        public String getEmsg() {
            return emsg;
        }

        public void setEmsg(String emsg) {
            this.emsg = emsg;
        }

        public static class DatetimeListBean {

            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
