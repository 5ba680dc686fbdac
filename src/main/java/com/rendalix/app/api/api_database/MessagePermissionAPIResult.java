/*
 * Carries message-sending limits: how many people may be messaged this time, the maximum number of
 * messages, the remaining count, and a guestbook_button int. It holds no logic; the remaining
 * count is not computed from the other two.
 */
package com.rendalix.app.api.api_database;

public class MessagePermissionAPIResult extends BasicResult {

    private int mem_num;//本次允許發送的人數
    private int totalmaxmsg;//發送封數上限
    private int onlynumbermsg;//剩餘封數
    private int guestbook_button;

    public int getMem_num() {
        return mem_num;
    }

    public void setMem_num(int mem_num) {
        this.mem_num = mem_num;
    }

    public int getTotalmaxmsg() {
        return totalmaxmsg;
    }

    public void setTotalmaxmsg(int totalmaxmsg) {
        this.totalmaxmsg = totalmaxmsg;
    }

    public int getOnlynumbermsg() {
        return onlynumbermsg;
    }

    public void setOnlynumbermsg(int onlynumbermsg) {
        this.onlynumbermsg = onlynumbermsg;
    }

    public int getGuestbook_button() {
        return guestbook_button;
    }

    public void setGuestbook_button(int guestbook_button) {
        this.guestbook_button = guestbook_button;
    }
}
