/*
 * Combines two lists in one response: gift entries of an int gid and a url, and text entries
 * reused from TxtSelectResult.TextBean, which also carry a gid.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class GiftAndTxtListAPIResult extends BasicResult {

    private ArrayList<GiftBean> gift;
    private ArrayList<TxtSelectResult.TextBean> text;

    public ArrayList<GiftBean> getGift() {
        return gift;
    }

    public ArrayList<TxtSelectResult.TextBean> getText() {
        return text;
    }

    public static class GiftBean {

        private int gid;
        private String url;

        public int getGid() {
            return gid;
        }

        public String getUrl() {
            return url;
        }
    }
}
