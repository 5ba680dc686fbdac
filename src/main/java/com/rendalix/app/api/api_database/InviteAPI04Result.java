package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI04Result extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String pic;
        private String starttime;
        private String accepttime;
        private String startnum;
        private String num;
        @SerializedName("class")
        private String classX;
        private int datetime_stat;
        private int dstats;
        private String datetime_real_str;
        private int reselect;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getAccepttime() {
            return accepttime;
        }

        public void setAccepttime(String accepttime) {
            this.accepttime = accepttime;
        }

        public String getStartnum() {
            return startnum;
        }

        public void setStartnum(String startnum) {
            this.startnum = startnum;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public int getDatetime_stat() {
            return datetime_stat;
        }

        public void setDatetime_stat(int datetime_stat) {
            this.datetime_stat = datetime_stat;
        }

        public int getDstats() {
            return dstats;
        }

        public void setDstats(int dstats) {
            this.dstats = dstats;
        }

        public String getDatetime_real_str() {
            return datetime_real_str;
        }

        public void setDatetime_real_str(String datetime_real_str) {
            this.datetime_real_str = datetime_real_str;
        }

        public int getReselect() {
            return reselect;
        }

        public void setReselect(int reselect) {
            this.reselect = reselect;
        }
    }
}
