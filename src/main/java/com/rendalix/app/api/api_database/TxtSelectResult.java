/*
 * Not a result in itself: it extends nothing and only hosts TextBean, the gid, text and value
 * entry that GiftAndTxtListAPIResult reuses. TextBean has setters, so callers can build or edit
 * entries.
 */
package com.rendalix.app.api.api_database;

public class TxtSelectResult {


    public static class TextBean {

        private int gid;
        private String text;
        private String value;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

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
