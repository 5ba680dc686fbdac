package com.rendalix.app.api.api_database;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveClassAPI1Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private int teacher_num;
        private String name;
        private String title;
        private String pic;
        private String note;
        private int consult_open;

        public int getTeacher_num() {
            return teacher_num;
        }

        public void setTeacher_num(int teacher_num) {
            this.teacher_num = teacher_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getConsult_open() {
            return consult_open;
        }

        public void setConsult_open(int consult_open) {
            this.consult_open = consult_open;
        }
    }
}
