package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class InviteAPI11Result extends BasicResult {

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
        private ArrayList<TimeBean> time;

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

        public ArrayList<TimeBean> getTime() {
            return time;
        }

        public void setTime(ArrayList<TimeBean> time) {
            this.time = time;
        }

        public static class TimeBean {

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
