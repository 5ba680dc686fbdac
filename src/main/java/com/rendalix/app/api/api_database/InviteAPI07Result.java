/*
 * Result holding a list of invitation-style entries. Each ListBean has an id, name, picture,
 * number, class, a stats code, start and real date-time strings, and contact details for LINE,
 * Facebook or a branch, plus a pay string. All members are plain getters and setters.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteAPI07Result extends BasicResult {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so an entry can be created without an enclosing InviteAPI07Result.
     */
    public static class ListBean {

        private int id;
        private String name;
        private String pic;
        private String num;
        /**
         * Maps the JSON key "class" onto classX, because class is a Java keyword and cannot be a
         * field name.
         */
        @SerializedName("class")
        private String classX;
        /**
         * Kept as a raw int; nothing here interprets its values.
         */
        private int stats;
        private String starttime;
        /**
         * Two forms of the real time are kept separately. Neither is derived from the other here,
         * so each must be set on its own.
         */
        private String datetime_real; //real time
        private String datetime_real_str; //real time string
        private String lineid; //line id
        private String fbname; //FB name
        private String fbidurl; //FB profile url
        private String datebranch; //branch name
        private String pay;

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

        public int getStats() {
            return stats;
        }

        public void setStats(int stats) {
            this.stats = stats;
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

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        /**
         * These accessors sit after getPay but belong to the datetime_real fields declared above.
         */
        public String getDatetime_real() {
            return datetime_real;
        }

        public void setDatetime_real(String datetime_real) {
            this.datetime_real = datetime_real;
        }

        public String getDatetime_real_str() {
            return datetime_real_str;
        }

        public void setDatetime_real_str(String datetime_real_str) {
            this.datetime_real_str = datetime_real_str;
        }
    }
}
