/*
 * A paged list of tname, tpic and int tnum entries, the same fields as GiftWatchListAPIResult. A
 * list of one cannot be passed where the other is expected, because the nested types differ.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class LikeListAPIResult extends BasicResult {

    private int totalpage;
    private ArrayList<ListBean> list;

    public int getTotalpage() {
        return totalpage;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String tname;
        private String tpic;
        private int tnum;

        public String getTname() {
            return tname;
        }

        public String getTpic() {
            return tpic;
        }

        public int getTnum() {
            return tnum;
        }
    }
}
