/*
 * An unpaged list of image-and-link pairs: each MarketingEvent holds an img string and a url
 * string, with no id or order field.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class MarketingEventListResult extends BasicResult {

    private ArrayList<MarketingEvent> list;

    public ArrayList<MarketingEvent> getList() {
        return list;
    }

    public static class MarketingEvent {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
