package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class LoveClassAPI5Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String date;
        private String mask;
        private ArrayList<String> time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMask() {
            return mask;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }

        public ArrayList<String> getTime() {
            return time;
        }

        public void setTime(ArrayList<String> time) {
            this.time = time;
        }
    }
}
