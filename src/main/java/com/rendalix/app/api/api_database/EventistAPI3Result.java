/*
 * The detail of a single record: twelve string fields and no list. Amounts such as money2 and
 * money3 arrive as text, so any arithmetic on them needs parsing first.
 */
package com.rendalix.app.api.api_database;

public class EventistAPI3Result extends BasicResult {

    /**
     * maintype is held apart from type, and the class draws no link between the two.
     */
    private String maintype;
    private String pic;
    private String title;
    private String type;
    private String time;
    private String deadline;
    private String come;
    private String note;
    private String content;
    private String money2;
    private String money3;
    private String note3;

    public String getMaintype() {
        return maintype;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getCome() {
        return come;
    }

    public String getNote() {
        return note;
    }

    public String getContent() {
        return content;
    }

    public String getMoney2() {
        return money2;
    }

    public String getMoney3() {
        return money3;
    }

    public String getNote3() {
        return note3;
    }
}
