package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class GiftAndTxtListAPIResult extends BasicResult {

    private ArrayList<GiftBean> gift;
    private ArrayList<TxtSelectResult.TextBean> text;

    public ArrayList<GiftBean> getGift() {
        return gift;
    }

    public void setGift(ArrayList<GiftBean> gift) {
        this.gift = gift;
    }

    public ArrayList<TxtSelectResult.TextBean> getText() {
        return text;
    }

    public void setText(ArrayList<TxtSelectResult.TextBean> text) {
        this.text = text;
    }

    public static class GiftBean {

        private int gid;
        private String url;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
