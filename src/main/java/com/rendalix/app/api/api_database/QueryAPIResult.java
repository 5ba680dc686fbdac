/*
 * Holds one query response, bound to JSON through Gson as its @SerializedName annotation shows: it
 * extends BasicResult with a flat set of profile, preference, counter and flag fields plus three
 * lists of small nested bean records. Every field has a getter and setter that read or write it
 * directly, with no validation, defaults or derived values, so what the parser or a caller stores
 * is exactly what later callers get back. Photo entries come in two separate shapes, PhotolistBean
 * and Photolist2Bean, and notices come as NoticeAlertBean; all three lists are held by reference.
 * The outer class and all three nested types implement Serializable, so a whole instance can go
 * through Java serialization.
 */
package com.rendalix.app.api.api_database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping any field changes it and makes bytes written before the change fail to deserialize.
 */
public class QueryAPIResult extends BasicResult implements Serializable {

    /**
     * 另一半條件 婚姻狀態
     */
    private String marry;
    /**
     * Kept separate from fullname and nick; none of the three is filled from another, so each must
     * be set on its own.
     */
    private String name;

    /**
     * 前往方案 Type2 暱稱 (回傳多一組姓名)
     */
    private String fullname;

    /**
     * 前往方案 Type2 星座
     */
    private String star;

    /**
     * 前往方案 Type2 年齡
     */
    private int age;

    /**
     * 前往方案 Type2 生日(年)
     */
    private int bdayy;

    private String he;
    private String blood;
    /**
     * Held as an int, so an absent key leaves 0, a numeric string such as "12" is still accepted
     * by Gson, and non-numeric text makes parsing fail instead of being stored.
     */
    private int mem_num;
    private String datebranch;
    private String datebranch2;
    private int nomail1;
    private int nomail2;
    private int nomail3;
    private int noshow;
    private String school;
    private String mem7;
    private String mem8;
    private String mem91;
    private String mem10;
    private String job1;
    private String job2;
    private String mem1;
    private String mem2;
    private String mem3;
    private String mem4;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: a string becomes
     * String, a number becomes Double (for example 3 arrives as 3.0), an object becomes a map and
     * an array becomes a list; null or an absent key leaves null.
     */
    private Object mem5;
    private String mem6;
    private int note;
    private String mem11;
    private String mem12;
    private String mem13;
    private String mem14;
    private String mem15;
    private String mem16;
    private String mem18;
    /**
     * mem181, mem191, mem201, mem231, mem251, mem271 and mem291 all use the same Object typing as
     * mem5, while each String field beside them is read from its own key and is not derived from
     * its Object partner.
     */
    private Object mem181;
    private String mem19;
    private Object mem191;
    private String mem20;
    private Object mem201;
    private String mem21;
    private String mem22;
    private String mem23;
    private Object mem231;
    private String mem24;
    private String mem25;
    private Object mem251;
    private String mem26;
    private String mem27;
    private Object mem271;
    private String mem28;
    private String mem30;
    private String mem31;
    private String sel_personality;
    private String sel_age;
    private String mem29;
    private Object mem291;
    /**
     * Seven int values from whoseen to wait; an absent key leaves 0, so a real 0 cannot be told
     * apart from a value the response left out.
     */
    private int whoseen;
    private int whogift;
    private int message;
    private int likeyou;
    private int love;
    private int inviteme;
    private int wait;
    private String level;
    private String photo;
    /**
     * Null when the key is absent rather than an empty list, so any code that loops over it must
     * check for null first.
     */
    private ArrayList<PhotolistBean> photolist;
    /**
     * Uses the Photolist2Bean element, which adds cover, accept and msg; it is stored
     * independently of photolist, so the two lists can differ in length and content.
     */
    private ArrayList<Photolist2Bean> photolist2;
    private int myblock;
    private int beblock;
    private int mylike;

    /**
     * 前往方案 Type2 生日(月)
     */
    private int bdaym;

    /**
     * Together with bdayy and bdaym this is stored exactly as received; no code here checks the
     * three values as a set, and each reads 0 when its key is absent.
     */
    private int bdayd;
    private String wet;
    private String company;
    private String email;
    private String lineid;
    private String fbname;
    private String fbidurl;
    private int sex;
    private String money;
    private String nick;
    /**
     * sel_y2 and sel_y1 are separate ints; nothing here orders or compares the pair, so sel_y1
     * greater than sel_y2 is kept as given.
     */
    private int sel_y2;
    private int sel_y1;
    private String sel_school;
    private String sel_city;
    private String sel_star;
    private String sel_wet;
    private String sel_money;
    private String sel_job;
    private String sel_mem4;
    private String sel_sociability;
    private String sel_view;
    private String mem_note;

    /**
     * Null when the key is absent, like the photo lists; its elements are of the inner class
     * declared below.
     */
    private ArrayList<NoticeAlertBean> notice_alert;

    public String getMarry() {
        return marry;
    }

    public void setMarry(String marry) {
        this.marry = marry;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns fullname as stored; it is never built from name or nick.
     */
    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getBdayy() {
        return bdayy;
    }

    public void setBdayy(int bdayy) {
        this.bdayy = bdayy;
    }

    /**
     * Returns the stored age as received; it is not computed from bdayy, bdaym or bdayd, so the
     * two can disagree.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHe() {
        return he;
    }

    public void setHe(String he) {
        this.he = he;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public int getMem_num() {
        return mem_num;
    }

    public void setMem_num(int mem_num) {
        this.mem_num = mem_num;
    }

    public String getDatebranch() {
        return datebranch;
    }

    public void setDatebranch(String datebranch) {
        this.datebranch = datebranch;
    }

    public String getDatebranch2() {
        return datebranch2;
    }

    public void setDatebranch2(String datebranch2) {
        this.datebranch2 = datebranch2;
    }

    public int getNomail1() {
        return nomail1;
    }

    public void setNomail1(int nomail1) {
        this.nomail1 = nomail1;
    }

    public int getNomail2() {
        return nomail2;
    }

    public void setNomail2(int nomail2) {
        this.nomail2 = nomail2;
    }

    public int getNomail3() {
        return nomail3;
    }

    public void setNomail3(int nomail3) {
        this.nomail3 = nomail3;
    }

    public int getNoshow() {
        return noshow;
    }

    public void setNoshow(int noshow) {
        this.noshow = noshow;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMem7() {
        return mem7;
    }

    public void setMem7(String mem7) {
        this.mem7 = mem7;
    }

    public String getMem8() {
        return mem8;
    }

    public void setMem8(String mem8) {
        this.mem8 = mem8;
    }

    public String getMem91() {
        return mem91;
    }

    public void setMem91(String mem91) {
        this.mem91 = mem91;
    }

    public String getMem10() {
        return mem10;
    }

    public void setMem10(String mem10) {
        this.mem10 = mem10;
    }

    public String getJob1() {
        return job1;
    }

    public void setJob1(String job1) {
        this.job1 = job1;
    }

    public String getJob2() {
        return job2;
    }

    public void setJob2(String job2) {
        this.job2 = job2;
    }

    public String getMem1() {
        return mem1;
    }

    public void setMem1(String mem1) {
        this.mem1 = mem1;
    }

    public String getMem2() {
        return mem2;
    }

    public void setMem2(String mem2) {
        this.mem2 = mem2;
    }

    public String getMem3() {
        return mem3;
    }

    public void setMem3(String mem3) {
        this.mem3 = mem3;
    }

    public String getMem4() {
        return mem4;
    }

    public void setMem4(String mem4) {
        this.mem4 = mem4;
    }

    /**
     * Callers must test the runtime type with instanceof before casting; casting to String throws
     * ClassCastException when the value arrived as a number, map or list.
     */
    public Object getMem5() {
        return mem5;
    }

    public void setMem5(Object mem5) {
        this.mem5 = mem5;
    }

    public String getMem6() {
        return mem6;
    }

    public void setMem6(String mem6) {
        this.mem6 = mem6;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getMem11() {
        return mem11;
    }

    public void setMem11(String mem11) {
        this.mem11 = mem11;
    }

    public String getMem12() {
        return mem12;
    }

    public void setMem12(String mem12) {
        this.mem12 = mem12;
    }

    public String getMem13() {
        return mem13;
    }

    public void setMem13(String mem13) {
        this.mem13 = mem13;
    }

    public String getMem14() {
        return mem14;
    }

    public void setMem14(String mem14) {
        this.mem14 = mem14;
    }

    public String getMem15() {
        return mem15;
    }

    public void setMem15(String mem15) {
        this.mem15 = mem15;
    }

    public String getMem16() {
        return mem16;
    }

    public void setMem16(String mem16) {
        this.mem16 = mem16;
    }

    public String getMem18() {
        return mem18;
    }

    public void setMem18(String mem18) {
        this.mem18 = mem18;
    }

    public Object getMem181() {
        return mem181;
    }

    public void setMem181(Object mem181) {
        this.mem181 = mem181;
    }

    public String getMem19() {
        return mem19;
    }

    public void setMem19(String mem19) {
        this.mem19 = mem19;
    }

    public Object getMem191() {
        return mem191;
    }

    public void setMem191(Object mem191) {
        this.mem191 = mem191;
    }

    public String getMem20() {
        return mem20;
    }

    public void setMem20(String mem20) {
        this.mem20 = mem20;
    }

    public Object getMem201() {
        return mem201;
    }

    public void setMem201(Object mem201) {
        this.mem201 = mem201;
    }

    public String getMem21() {
        return mem21;
    }

    public void setMem21(String mem21) {
        this.mem21 = mem21;
    }

    public String getMem22() {
        return mem22;
    }

    public void setMem22(String mem22) {
        this.mem22 = mem22;
    }

    public String getMem23() {
        return mem23;
    }

    public void setMem23(String mem23) {
        this.mem23 = mem23;
    }

    public Object getMem231() {
        return mem231;
    }

    public void setMem231(Object mem231) {
        this.mem231 = mem231;
    }

    public String getMem24() {
        return mem24;
    }

    public void setMem24(String mem24) {
        this.mem24 = mem24;
    }

    public String getMem25() {
        return mem25;
    }

    public void setMem25(String mem25) {
        this.mem25 = mem25;
    }

    public Object getMem251() {
        return mem251;
    }

    public void setMem251(Object mem251) {
        this.mem251 = mem251;
    }

    public String getMem26() {
        return mem26;
    }

    public void setMem26(String mem26) {
        this.mem26 = mem26;
    }

    public String getMem27() {
        return mem27;
    }

    public void setMem27(String mem27) {
        this.mem27 = mem27;
    }

    public Object getMem271() {
        return mem271;
    }

    public void setMem271(Object mem271) {
        this.mem271 = mem271;
    }

    public String getMem28() {
        return mem28;
    }

    public void setMem28(String mem28) {
        this.mem28 = mem28;
    }

    public String getMem30() {
        return mem30;
    }

    public void setMem30(String mem30) {
        this.mem30 = mem30;
    }

    public String getMem31() {
        return mem31;
    }

    public void setMem31(String mem31) {
        this.mem31 = mem31;
    }

    public String getSel_personality() {
        return sel_personality;
    }

    public void setSel_personality(String sel_personality) {
        this.sel_personality = sel_personality;
    }

    public String getSel_age() {
        return sel_age;
    }

    public void setSel_age(String sel_age) {
        this.sel_age = sel_age;
    }

    public String getMem29() {
        return mem29;
    }

    public void setMem29(String mem29) {
        this.mem29 = mem29;
    }

    public Object getMem291() {
        return mem291;
    }

    public void setMem291(Object mem291) {
        this.mem291 = mem291;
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

    public int getLikeyou() {
        return likeyou;
    }

    public void setLikeyou(int likeyou) {
        this.likeyou = likeyou;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this result as well.
     */
    public ArrayList<PhotolistBean> getPhotolist() {
        return photolist;
    }

    /**
     * Stores the caller's list by reference; later edits to that list show through getPhotolist.
     */
    public void setPhotolist(ArrayList<PhotolistBean> photolist) {
        this.photolist = photolist;
    }

    public ArrayList<Photolist2Bean> getPhotolist2() {
        return photolist2;
    }

    public void setPhotolist2(ArrayList<Photolist2Bean> photolist2) {
        this.photolist2 = photolist2;
    }

    public int getMyblock() {
        return myblock;
    }

    public void setMyblock(int myblock) {
        this.myblock = myblock;
    }

    public int getBeblock() {
        return beblock;
    }

    public void setBeblock(int beblock) {
        this.beblock = beblock;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public int getBdaym() {
        return bdaym;
    }

    public void setBdaym(int bdaym) {
        this.bdaym = bdaym;
    }

    public int getBdayd() {
        return bdayd;
    }

    public void setBdayd(int bdayd) {
        this.bdayd = bdayd;
    }

    public String getWet() {
        return wet;
    }

    public void setWet(String wet) {
        this.wet = wet;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getFbname() {
        return fbname;
    }

    public void setFbname(String fbname) {
        this.fbname = fbname;
    }

    public String getFbidurl() {
        return fbidurl;
    }

    public void setFbidurl(String fbidurl) {
        this.fbidurl = fbidurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSel_y2() {
        return sel_y2;
    }

    public void setSel_y2(int sel_y2) {
        this.sel_y2 = sel_y2;
    }

    public int getSel_y1() {
        return sel_y1;
    }

    public void setSel_y1(int sel_y1) {
        this.sel_y1 = sel_y1;
    }

    public String getSel_school() {
        return sel_school;
    }

    public void setSel_school(String sel_school) {
        this.sel_school = sel_school;
    }

    public String getSel_city() {
        return sel_city;
    }

    public void setSel_city(String sel_city) {
        this.sel_city = sel_city;
    }

    public String getSel_star() {
        return sel_star;
    }

    public void setSel_star(String sel_star) {
        this.sel_star = sel_star;
    }

    public String getSel_wet() {
        return sel_wet;
    }

    public void setSel_wet(String sel_wet) {
        this.sel_wet = sel_wet;
    }

    public String getSel_money() {
        return sel_money;
    }

    public void setSel_money(String sel_money) {
        this.sel_money = sel_money;
    }

    public String getSel_job() {
        return sel_job;
    }

    public void setSel_job(String sel_job) {
        this.sel_job = sel_job;
    }

    public String getSel_mem4() {
        return sel_mem4;
    }

    public void setSel_mem4(String sel_mem4) {
        this.sel_mem4 = sel_mem4;
    }

    public String getSel_sociability() {
        return sel_sociability;
    }

    public void setSel_sociability(String sel_sociability) {
        this.sel_sociability = sel_sociability;
    }

    public String getSel_view() {
        return sel_view;
    }

    public void setSel_view(String sel_view) {
        this.sel_view = sel_view;
    }

    public String getMem_note() {
        return mem_note;
    }

    public void setMem_note(String mem_note) {
        this.mem_note = mem_note;
    }

    /**
     * As with the photo lists, the returned list is the stored one itself and may be null.
     */
    public ArrayList<NoticeAlertBean> getNotice_alert() {
        return notice_alert;
    }

    public void setNotice_alert(ArrayList<NoticeAlertBean> notice_alert) {
        this.notice_alert = notice_alert;
    }

    /**
     * A non-static inner class: each instance holds a hidden reference to an enclosing
     * QueryAPIResult, so Java serialization of a notice also writes that whole outer object, and
     * creating one directly needs the form outer.new NoticeAlertBean().
     */
    public class NoticeAlertBean implements Serializable {

        /**
         * Independent of the outer class's mem_num; nothing here compares the two values.
         */
        private int mem_num;
        private int uploadpic_check;
        private int idcard_check;
        private int school_check;
        private int money_check;
        /**
         * errmsg1 and errmsg2 are plain strings; no code here ties either one to a particular
         * check field.
         */
        private String errmsg1;
        private String errmsg2;

        public int getMem_num() {
            return mem_num;
        }

        public void setMem_num(int mem_num) {
            this.mem_num = mem_num;
        }

        public int getUploadpic_check() {
            return uploadpic_check;
        }

        public void setUploadpic_check(int uploadpic_check) {
            this.uploadpic_check = uploadpic_check;
        }

        public int getIdcard_check() {
            return idcard_check;
        }

        public void setIdcard_check(int idcard_check) {
            this.idcard_check = idcard_check;
        }

        public int getSchool_check() {
            return school_check;
        }

        public void setSchool_check(int school_check) {
            this.school_check = school_check;
        }

        public int getMoney_check() {
            return money_check;
        }

        public void setMoney_check(int money_check) {
            this.money_check = money_check;
        }

        public String getErrmsg1() {
            return errmsg1;
        }

        public void setErrmsg1(String errmsg1) {
            this.errmsg1 = errmsg1;
        }

        public String getErrmsg2() {
            return errmsg2;
        }

        public void setErrmsg2(String errmsg2) {
            this.errmsg2 = errmsg2;
        }
    }

    /**
     * Static nested, so unlike NoticeAlertBean it carries no outer reference and can be built with
     * new QueryAPIResult.PhotolistBean().
     */
    public static class PhotolistBean implements Serializable {

        private int photo_num;
        private String pic;

        public int getPhoto_num() {
            return photo_num;
        }

        public void setPhoto_num(int photo_num) {
            this.photo_num = photo_num;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Static nested like PhotolistBean, with the same photo_num and pic plus cover, accept and
     * msg; the two bean types share no supertype, so code that handles both lists needs separate
     * paths.
     */
    public static class Photolist2Bean implements Serializable {

        private int photo_num;
        /**
         * Reads 0 when absent; nothing here keeps to at most one entry per list having a nonzero
         * cover.
         */
        private int cover;
        private String pic;

        public int getPhoto_num() {
            return photo_num;
        }

        public void setPhoto_num(int photo_num) {
            this.photo_num = photo_num;
        }

        /**
         * 前往方案 Type2 照片狀態
         */
        private int accept;

        /**
         * Returns 0 when the response omitted the key, the same as an explicit 0.
         */
        public int getAccept() {
            return accept;
        }

        public void setAccept(int accept) {
            this.accept = accept;
        }

        /**
         * 前往方案 Type2 照片退回的 msg
         */
        @SerializedName("msg")
        private String msgX;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public int getCover() {
            return cover;
        }

        public void setCover(int cover) {
            this.cover = cover;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
