/*
 * Result holding a list of calendar entries. Each DateCalendar keeps a type string with contact
 * and branch details. Its type is turned into a display color group by getColorType and into a
 * numeric kind by getDateType. The remaining members are plain getters and setters.
 */
package com.rendalix.app.api.api_database;

import java.util.List;

public class DateCalendarListResult extends BasicResult{

    private List<DateCalendar> list;

    /**
     * Returns null if no list was set.
     */
    public List<DateCalendar> getList() {
        return list;
    }

    public void setList(List<DateCalendar> list) {
        this.list = list;
    }

    public class DateCalendar extends BasicResult {

        /**
         * These are the only type values the two mapping methods recognise. The comparison is
         * exact and case-sensitive.
         */
        public static final String EVENT_LINE = "line";
        public static final String EVENT_FB = "fb";
        public static final String EVENT_BRANCH = "branch";
        public static final String EVENT_CONSULT = "consult";

        /**
         * type =“line”： 表示是line 確認的交友行程，
         * type =“fb”： 表示是fb 確認的交友行程，
         * type =“branch”： 表示是分會的交友行程，
         * type =“consult”： 表示是諮詢的行程，
         */
        private String type;
        private String title;
        private String tnum;
        private String tname;
        private String time;
        private String lineid;
        private String fbname;
        private String fbidurl;
        private String datebranch;
        private String datebranch_addr;
        private int needevaluation;
        //取得顯示顏色
        public int getColorType(){
            if(type.equals(EVENT_LINE)){
                return 1;
            }else if(type.equals(EVENT_FB)) {
                return 1;
            }else if(type.equals(EVENT_BRANCH)) {
                return 1;
            }else if(type.equals(EVENT_CONSULT)){
                return 2;
            }
            return 0;

        }

        public int getDateType(){
            if(type.equals(EVENT_LINE)){
                return 1;
            }else if(type.equals(EVENT_FB)) {
                return 2;
            }else if(type.equals(EVENT_BRANCH)) {
                return 3;
            }else if(type.equals(EVENT_CONSULT)){
                return 4;
            }
            return 0;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTnum() {
            return tnum;
        }

        public void setTnum(String tnum) {
            this.tnum = tnum;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getDatebranch_addr() {
            return datebranch_addr;
        }

        public void setDatebranch_addr(String datebranch_addr) {
            this.datebranch_addr = datebranch_addr;
        }

        public int getNeedevaluation() {
            return needevaluation;
        }

        public void setNeedevaluation(int needevaluation) {
            this.needevaluation = needevaluation;
        }
    }
}
