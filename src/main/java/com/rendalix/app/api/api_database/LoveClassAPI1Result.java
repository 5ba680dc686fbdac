/*
 * An unpaged list whose entries hold an int teacher_num, name, title, pic, note and an int
 * consult_open.
 */
package com.rendalix.app.api.api_database;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveClassAPI1Result extends BasicResult {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Unlike the other nested entries in these results, this one implements Serializable, so a
     * single entry can go through Java object serialization on its own.
     */
    public static class ListBean implements Serializable {

        private int teacher_num;
        private String name;
        private String title;
        private String pic;
        private String note;
        /**
         * An int flag with no named constants here; an absent key reads as 0.
         */
        private int consult_open;

        public int getTeacher_num() {
            return teacher_num;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getNote() {
            return note;
        }

        public int getConsult_open() {
            return consult_open;
        }
    }
}
