/*
 * Holds one snapshot of user counters for display, together with photo and level strings. The
 * counters include viewers, unopened gifts, messages, partners, likes both ways, invitations, and
 * schedules and consultations by state. There is no logic beyond getters and setters. Int fields
 * are 0 and strings null until set.
 */
package com.rendalix.app.api.api_database;

public class HomeUserStatData extends BasicResult {

    private String photo;
    private String level;
    /**
     * Stored as an int with no range checks; a setter accepts any value.
     */
    private int completion;
    private int whoseen; //看過我的人
    private int whogift; //送過我禮物又未拆禮的人
    private int message;
    private int love; //伴侶
    private int ilike; //我喜歡的人
    private int likeyou; //喜歡我的人

    /**
     * The counters from invite to consult3 split schedules and consultations by state, as the
     * field comments describe. They are independent values; nothing here sums them or keeps them
     * consistent.
     */
    private int invite; //我的邀請
    private int inviteme; //邀請我的
    private int wait; //待處理(行程進行中且待回覆)
    private int finish; //結束行程待評價(行程結束但待評價)
    private int consult1; //結束諮詢待評價
    private int consult2; //諮詢待處理(進行中諮詢且待回覆)
    private int consult3; //諮詢待接受

    /**
     * Each accessor reads or writes its field directly, with no checks.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCompletion() {
        return completion;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public int getWhoseen() {
        return whoseen;
    }

    public void setWhoseen(int whoseen) {
        this.whoseen = whoseen;
    }

    public int getWhogift() {
        return whogift;
    }

    public void setWhogift(int whogift) {
        this.whogift = whogift;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getIlike() {
        return ilike;
    }

    public void setIlike(int ilike) {
        this.ilike = ilike;
    }

    public int getLikeyou() {
        return likeyou;
    }

    public void setLikeyou(int likeyou) {
        this.likeyou = likeyou;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getInviteme() {
        return inviteme;
    }

    public void setInviteme(int inviteme) {
        this.inviteme = inviteme;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getConsult1() {
        return consult1;
    }

    public void setConsult1(int consult1) {
        this.consult1 = consult1;
    }

    public int getConsult2() {
        return consult2;
    }

    public void setConsult2(int consult2) {
        this.consult2 = consult2;
    }

    public int getConsult3() {
        return consult3;
    }

    public void setConsult3(int consult3) {
        this.consult3 = consult3;
    }
}
