/*
 * A single record rather than a list: the BasicResult status plus pic, title, note and two time
 * strings that the class never parses.
 */
package com.rendalix.app.api.api_database;

public class CouponAPI2Result extends BasicResult {

    private String pic;
    private String title;
    private String note;
    private String time1;
    private String time2;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }
}
