/*
 * Builds JSON request bodies as strings for a set of numbered API operations. Callers pass one of
 * the int constants and a list of values in a fixed order. make() first copies that list into
 * escaped strings through escapeValues(), which runs each element through escapeJsonString(). It
 * then picks a template by code and splices the values in by index. The class keeps no state
 * between calls, and codes without a template give an empty string.
 */
package com.rendalix.app.api.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static constants and static methods, so it is used without creating an instance.
 */
public class MakeFakeJson {
    //用戶資料更新
    public static final int SINGUP_1 = 129;
    public static final int SINGUP_2 = 130;
    public static final int SINGUP_3 = 131;
    public static final int SINGUP_4 = 132;
    public static final int SINGUP_5 = 133;
    public static final int SINGUP_6 = 134;
    public static final int SINGUP_7 = 135;
    /**
     * SINGUP_8 and SINGUP_9 have no case in make(), so passing either one returns an empty string.
     */
    public static final int SINGUP_8 = 208;
    public static final int SINGUP_9 = 209;
    /**
     * The EDIT bodies put a token at index 0 where the matching SINGUP bodies put mem_num. EDIT_2
     * to EDIT_5 reuse the field layouts of SINGUP_3 to SINGUP_6.
     */
    public static final int EDIT_1 = 193;
    public static final int EDIT_2 = 194;
    public static final int EDIT_3 = 195;
    public static final int EDIT_4 = 196;
    public static final int EDIT_5 = 197;
    public static final int EDIT_6 = 198;
    public static final int EDIT_LIKE = 200;
    /**
     * Its body carries only the token and a single marry value, at indexes 0 and 1.
     */
    public static final int EDIT_5_MARRY = 1577;
    //用戶查詢
    public static final int QUERY_ME = 401;
    public static final int QUERY_ME_PHOTO = 4011;
    public static final int QUERY_OTHER = 402;

    //符合條件查詢
    public static final int QUERYLIST_NEW = 501;
    public static final int QUERYLIST_FAST_MATCH_SEARCH = 502;
    public static final int QUERYLIST_FAST_MATCH = 503;
    public static final int QUERYLIST_HIDE = 504;
    public static final int QUERYLIST_SET_HIDE = 506;
    public static final int QUERYLIST_GET_HIDE_STATE = 507;

    //禮品服務
    public static final int GIFT = 601;
    public static final int GIFT_SEND = 602;
    public static final int GIFT_SEEN = 603;
    public static final int GIFT_GET = 6010;

    //悄悄話服務
    public static final int MESSAGE = 701;
    public static final int MESSAGE_STICKER = 702;
    public static final int MESSAGE_SEND = 703;

    /**
     * LIKE pages through a list, and LIKE_SET sends a value v for one target.
     */
    public static final int LIKE = 801;
    public static final int LIKE_SET = 802;

    /**
     * These codes build the request bodies for listing, timetable lookup and booking, in that
     * order of detail.
     */
    public static final int LOVE_CLASS_MASTER = 1101;
    public static final int LOVE_CLASS_MASTER_TIME = 1102;
    public static final int LOVE_CLASS_MASTER_BOOKING = 1106;

    /**
     * Both coupon bodies are small: type plus page, or type plus id.
     */
    public static final int COUPON_1 = 1201;
    public static final int COUPON_2 = 1202;

    /**
     * The invite codes identify an existing invite by id or a target member by tnum, depending on
     * the case.
     */
    public static final int INVITE_LIST = 1301;
    public static final int INVITE_DETAIL = 1302;
    public static final int INVITE_BRANCH = 1310;
    public static final int INVITE_BRANCH_TIME = 1311;
    public static final int INVITE_BRANCH_RESEL = 1317;
    public static final int INVITE_CANCAL = 1308;
    public static final int INVITE_EVALUATION_LIST = 1315;
    public static final int INVITE_EVALUATION = 1316;
    public static final int INVITE_SEND_RESEL = 1318;

    /**
     * Event bodies grow from a type-only body (EVENT_1) up to a 12-field body (EVENT_6).
     */
    public static final int EVENT_1 = 1001;
    public static final int EVENT_2 = 1002;
    public static final int EVENT_3 = 1003;
    public static final int EVENT_4 = 1004;
    public static final int EVENT_5 = 1005;
    public static final int EVENT_6 = 1006;

    /**
     * Neither QUERTSELECT body reads the list, so these two codes work even with a null list.
     */
    public static final int QUERTSELECT_1 = 1401;
    public static final int QUERTSELECT_ALL = 1499;

    /**
     * For these three sends, class is at index 1 and token at index 2. That is the reverse of the
     * accept codes below, which put token at 1 and class at 2.
     */
    public static final int INVITE_0901_LINE = 130901;
    public static final int INVITE_0902_FB = 130902;
    public static final int INVITE_0903_HOTEL = 130903;

    /**
     * The accept bodies end with the invite id: index 4 for LINE and HOTEL, index 5 for FB.
     */
    public static final int INVITE_ACCEPT_LINE = 131201;
    public static final int INVITE_ACCEPT_FB = 131202;
    public static final int INVITE_ACCEPT_HOTEL = 131203;


    // Builds the JSON request body for the given API code; unknown codes yield an empty string.
    public static String make(int type, List list) {
        // Stays empty for SINGUP_7, SINGUP_8, SINGUP_9 and any code that no case matches.
        String json = "";
        // A null list skips escaping. Any case other than QUERTSELECT_1, QUERTSELECT_ALL and
        // SINGUP_7 then throws NullPointerException at its first list.get.
        if (list != null) {
            // Reassigning the parameter makes every later list.get return an escaped String, and
            // the caller's own list is left unchanged. A quote inside a name cannot end the JSON
            // string early.
            list = escapeValues(list);
        }
        // Every value spliced in below is placed between quotes, so numbers and flags also reach
        // the server as JSON strings.
        switch (type) {
            case SINGUP_1:
                // Needs six elements. For example, a list of name, phone, sex, email, area and
                // passwd in that order fills the keys one to one.
                json = "{\"name\":\""+list.get(0)+"\",\"phone\":\""+list.get(1)+"\",\"sex\":\""+list.get(2)+"\",\"email\":\""+list.get(3)+"\",\"area\":\""+list.get(4)+"\",\"passwd\":\""+list.get(5)+"\"}";
                break;
            case SINGUP_2:
                // Needs 14 elements, with mem_num at index 0 and sex last at index 13.
                json = "{\"mem_num\":\""+list.get(0)+"\",\"nick\":\""+list.get(1)+"\",\"bday\":\""+list.get(2)+"\",\"star\":\""+list.get(3)+"\",\"blood\":\""+list.get(4)+"\",\"he\":\""+list.get(5)+"\",\"wet\":\""+list.get(6)+"\",\"school\":\""+list.get(7)+"\",\"job1\":\""+list.get(8)+"\",\"job2\":\""+list.get(9)+"\",\"company\":\""+list.get(10)+"\",\"money\":\""+list.get(11)+"\",\"ssingle\":\""+list.get(12)+"\",\"sex\":\""+list.get(13)+"\"}";
                break;
            case SINGUP_3:
                // Needs 14 elements. The key order matches EDIT_2, with mem_num in place of token.
                json = "{\"mem_num\":\""+list.get(0)+"\",\"mem16\":\""+list.get(1)+"\",\"mem1\":\""+list.get(2)+"\",\"mem2\":\""+list.get(3)+"\",\"mem6\":\""+list.get(4)+"\",\"mem4\":\""+list.get(5)+"\",\"mem28\":\""+list.get(6)+"\",\"mem7\":\""+list.get(7)+"\",\"mem8\":\""+list.get(8)+"\",\"mem91\":\""+list.get(9)+"\",\"mem10\":\""+list.get(10)+"\",\"mem3\":\""+list.get(11)+"\",\"mem18\":\""+list.get(12)+"\",\"mem27\":\""+list.get(13)+"\"}";
                break;
            case SINGUP_4:
                // Needs 12 elements, in the same key order as EDIT_3.
                json = "{\"mem_num\":\""+list.get(0)+"\",\"mem25\":\""+list.get(1)+"\",\"mem20\":\""+list.get(2)+"\",\"mem22\":\""+list.get(3)+"\",\"mem23\":\""+list.get(4)+"\",\"mem24\":\""+list.get(5)+"\",\"mem30\":\""+list.get(6)+"\",\"mem31\":\""+list.get(7)+"\",\"mem21\":\""+list.get(8)+"\",\"mem19\":\""+list.get(9)+"\",\"mem29\":\""+list.get(10)+"\",\"mem26\":\""+list.get(11)+"\"}";
                break;
            case SINGUP_5:
                // Needs 13 elements, in the same order as EDIT_4.
                json = "{\"mem_num\":\""+list.get(0)+"\",\"sel_personality\":\""+list.get(1)+"\",\"sel_y1\":\""+list.get(2)+"\",\"sel_y2\":\""+list.get(3)+"\",\"sel_school\":\""+list.get(4)+"\",\"sel_city\":\""+list.get(5)+"\",\"sel_star\":\""+list.get(6)+"\",\"sel_wet\":\""+list.get(7)+"\",\"sel_money\":\""+list.get(8)+"\",\"sel_job\":\""+list.get(9)+"\",\"sel_mem4\":\""+list.get(10)+"\",\"sel_sociability\":\""+list.get(11)+"\",\"sel_view\":\""+list.get(12)+"\"}";
                break;
            case SINGUP_6:
                // Needs 7 elements. mem_note at index 6 is free text, and its line breaks arrive
                // as \n escapes.
                json = "{\"mem_num\":\""+list.get(0)+"\",\"mem11\":\""+list.get(1)+"\",\"mem12\":\""+list.get(2)+"\",\"mem13\":\""+list.get(3)+"\",\"mem14\":\""+list.get(4)+"\",\"mem15\":\""+list.get(5)+"\",\"mem_note\":\""+list.get(6)+"\"}";
                break;
            // No body is built, so the caller receives an empty string.
            case SINGUP_7:
                break;
            case EDIT_1:
                // Needs 18 elements. Both passwd (index 2) and new_passwd (index 3) are sent in
                // the same body.
                json = "{\"token\":\"" + list.get(0) + "\","
                        + "\"nick\":\"" + list.get(1) + "\","
                        + "\"passwd\":\"" + list.get(2) + "\","
                        + "\"new_passwd\":\"" + list.get(3) + "\","
                        + "\"bday\":\"" + list.get(4) + "\","
                        + "\"star\":\"" + list.get(5) + "\","
                        + "\"blood\":\"" + list.get(6) + "\","
                        + "\"sex\":\"" + list.get(7) + "\","
                        + "\"wet\":\"" + list.get(8) + "\","
                        + "\"school\":\"" + list.get(9) + "\","
                        + "\"job1\":\"" + list.get(10) + "\","
                        + "\"company\":\"" + list.get(11) + "\","
                        + "\"job2\":\"" + list.get(12) + "\","
                        + "\"money\":\"" + list.get(13) + "\","
                        + "\"email\":\"" + list.get(14) + "\","
                        + "\"lineid\":\"" + list.get(15) + "\","
                        + "\"fbname\":\"" + list.get(16) + "\","
                        + "\"fbidurl\":\"" + list.get(17) + "\"}";
                break;
            case EDIT_2:
                json = "{\"token\":\"" + list.get(0) + "\",\"mem16\":\"" + list.get(1) + "\",\"mem1\":\"" + list.get(2) + "\",\"mem2\":\"" + list.get(3) + "\",\"mem6\":\"" + list.get(4) + "\",\"mem4\":\"" + list.get(5) + "\",\"mem28\":\"" + list.get(6) + "\",\"mem7\":\"" + list.get(7) + "\",\"mem8\":\"" + list.get(8) + "\",\"mem91\":\"" + list.get(9) + "\",\"mem10\":\"" + list.get(10) + "\",\"mem3\":\"" + list.get(11) + "\",\"mem18\":\"" + list.get(12) + "\",\"mem27\":\"" + list.get(13) + "\"}";
                break;
            case EDIT_3:
                json = "{\"token\":\"" + list.get(0) + "\",\"mem25\":\"" + list.get(1) + "\",\"mem20\":\"" + list.get(2) + "\",\"mem22\":\"" + list.get(3) + "\",\"mem23\":\"" + list.get(4) + "\",\"mem24\":\"" + list.get(5) + "\",\"mem30\":\"" + list.get(6) + "\",\"mem31\":\"" + list.get(7) + "\",\"mem21\":\"" + list.get(8) + "\",\"mem19\":\"" + list.get(9) + "\",\"mem29\":\"" + list.get(10) + "\",\"mem26\":\"" + list.get(11) + "\"}";
                break;
            case EDIT_4:
                json = "{\"token\":\"" + list.get(0) + "\",\"sel_personality\":\""+list.get(1)+"\",\"sel_y1\":\""+list.get(2)+"\",\"sel_y2\":\""+list.get(3)+"\",\"sel_school\":\""+list.get(4)+"\",\"sel_city\":\""+list.get(5)+"\",\"sel_star\":\""+list.get(6)+"\",\"sel_wet\":\""+list.get(7)+"\",\"sel_money\":\""+list.get(8)+"\",\"sel_job\":\""+list.get(9)+"\",\"sel_mem4\":\""+list.get(10)+"\",\"sel_sociability\":\""+list.get(11)+"\",\"sel_view\":\""+list.get(12)+"\"}";
                break;
            case EDIT_5:
                json = "{\"token\":\"" + list.get(0) + "\",\"mem11\":\"" + list.get(1) + "\",\"mem12\":\"" + list.get(2) + "\",\"mem13\":\"" + list.get(3) + "\",\"mem14\":\"" + list.get(4) + "\",\"mem15\":\"" + list.get(5) + "\",\"mem_note\":\"" + list.get(6) + "\"}";
                break;
            case EDIT_5_MARRY:
                // Needs two elements.
                json = "{\"token\":\"" + list.get(0) + "\",\"marry\":\"" + list.get(1) + "\"}";
                break;
            case EDIT_6:
                // Needs two elements: token, then photo_cover.
                json = "{\"token\":\"" + list.get(0) + "\",\"photo_cover\":\"" + list.get(1) + "\"}";
                break;
            case EDIT_LIKE:
                // Needs seven elements, from datebranch at index 1 through noshow at index 6.
                json = "{\"token\":\"" + list.get(0) + "\",\"datebranch\":\"" + list.get(1) + "\",\"datebranch2\":\"" + list.get(2) + "\",\"nomail1\":\"" + list.get(3) + "\",\"nomail2\":\"" + list.get(4) + "\",\"nomail3\":\"" + list.get(5) + "\",\"noshow\":\"" + list.get(6) + "\"}";
                break;
            case QUERY_ME:
                // Reads only index 1, so the list must hold at least two elements even though
                // element 0 is never read. The colum value is a fixed comma-separated name list.
                json = "{\"token\":\"" + list.get(1) + "\","
                        + "\"colum\":\"mem_note,sel_y2,sel_y1,sel_school,sel_city,sel_star,sel_wet,sel_money,sel_job,sel_mem4,sel_sociability,sel_view,nick,money,sex,email,lineid,fbname,fbidurl,wet,company,bdayy,bdaym,bdayd,name,fullname,star,age,he,blood,mem_num,datebranch,datebranch2,nomail1,nomail2,nomail3,noshow,school,mem7,mem8,mem91,mem10,job1,job2,mem1,mem2,mem3,mem4,mem5,mem6,note,mem11,mem12,mem13,mem14,mem15,mem16,mem18,mem181,mem19,mem191,mem20,mem201,mem21,mem22,mem23,mem231,mem24,mem25,mem251,mem26,mem27,mem271,mem28,mem30,mem31,sel_personality,sel_age,mem29,mem291,whoseen,whogift,message,likeyou,love,inviteme,wait,level,photo,photolist,likeblock,marry\"}";
                break;
            case QUERY_ME_PHOTO:
                // Uses the same token index as QUERY_ME. Its column list adds photolist2 and
                // leaves out marry.
                json="{\"token\":\"" + list.get(1) + "\","
                +"\"colum\":\"mem_note,sel_y2,sel_y1,sel_school,sel_city,sel_star,sel_wet,sel_money,sel_job,sel_mem4,sel_sociability,sel_view,nick,money,sex,email,lineid,fbname,fbidurl,wet,company,bdayy,bdaym,bdayd,name,fullname,star,age,he,blood,mem_num,datebranch,datebranch2,nomail1,nomail2,nomail3,noshow,school,mem7,mem8,mem91,mem10,job1,job2,mem1,mem2,mem3,mem4,mem5,mem6,note,mem11,mem12,mem13,mem14,mem15,mem16,mem18,mem181,mem19,mem191,mem20,mem201,mem21,mem22,mem23,mem231,mem24,mem25,mem251,mem26,mem27,mem271,mem28,mem30,mem31,sel_personality,sel_age,mem29,mem291,whoseen,whogift,message,likeyou,love,inviteme,wait,level,photo,photolist,photolist2,likeblock\"}";
                break;

            case QUERY_OTHER:
                // mem_num at index 0 names the member being queried, and the token at index 1 is
                // the caller's.
                json = "{\"mem_num\":\""+list.get(0)+"\","
                        + "\"token\":\"" + list.get(1) + "\","
                        + "\"colum\":\"mem_note,sel_y2,sel_y1,sel_school,sel_city,sel_star,sel_wet,sel_money,sel_job,sel_mem4,sel_sociability,sel_view,nick,money,sex,email,lineid,fbname,fbidurl,wet,company,bdayy,bdaym,bdayd,name,fullname,star,age,he,blood,mem_num,datebranch,datebranch2,nomail1,nomail2,nomail3,noshow,school,mem7,mem8,mem91,mem10,job1,job2,mem1,mem2,mem3,mem4,mem5,mem6,note,mem11,mem12,mem13,mem14,mem15,mem16,mem18,mem181,mem19,mem191,mem20,mem201,mem21,mem22,mem23,mem231,mem24,mem25,mem251,mem26,mem27,mem271,mem28,mem30,mem31,sel_personality,sel_age,mem29,mem291,whoseen,whogift,message,likeyou,love,inviteme,wait,level,photo,photolist,likeblock,marry\"}";
                break;
            case QUERTSELECT_1:
                // Builds a constant body with no list access.
                json = "{\"colum\":\"datebranch,datebranch2\"}";
                break;
            case QUERTSELECT_ALL:
                // Every name is followed by a comma except the last one, datebranch2, so the
                // joined value has no trailing comma.
                json="{\"colum\":\"" +"area,"
                        +"bdayy,"
                        +"bdaym,"
                        +"bdayd,"
                        +"star,"
                        +"blood,"
                        +"sex,"
                        +"he,"
                        +"wet,"
                        +"school,"
                        +"job1,"
                        +"money,"
                        +"mem16,"
                        +"mem1,"
                        +"mem2,"
                        +"mem6,"
                        +"mem4,"
                        +"mem28,"
                        +"mem7,"
                        +"mem8,"
                        +"mem91,"
                        +"mem10,"
                        +"mem3,"
                        +"mem18,"
                        +"mem27,"
                        +"mem25,"
                        +"mem20,"
                        +"mem22,"
                        +"mem23,"
                        +"mem30,"
                        +"mem31,"
                        +"mem21,"
                        +"mem19,"
                        +"mem29,"
                        +"mem26,"
                        +"sel_personality,"
                        +"sel_y2,"
                        +"sel_y1,"
                        +"sel_school,"
                        +"sel_city,"
                        +"sel_star,"
                        +"sel_wet,"
                        +"sel_money,"
                        +"sel_job,"
                        +"sel_mem4,"
                        +"sel_sociability,"
                        +"sel_view,"
                        +"search_area,"
                        +"search_age1,"
                        +"search_age2,"
                        +"search_he1,"
                        +"search_he2,"
                        +"mem11,"
                        +"mem12,"
                        +"mem13,"
                        +"mem14,"
                        +"mem15,"
                        +"marry,"
                        +"datebranch,"
                        +"datebranch2"
                        +"\"}";
                break;
            case QUERYLIST_FAST_MATCH_SEARCH:
                // Needs 14 elements. The ranges arrive as pairs of bounds: ty1/ty2 at indexes 3
                // and 4, the1/the2 at 9 and 10, twe1/twe2 at 11 and 12.
                json = "{\"type\":\"" + list.get(0) + "\",\"tnum\":\""
                        + list.get(1) + "\",\"tsex\":\"" + list.get(2) + "\",\"ty1\":\""
                        + list.get(3) + "\",\"ty2\":\"" + list.get(4) + "\",\"tstar\":\""
                        + list.get(5) + "\",\"tarea\":\"" + list.get(6) + "\",\"tschool\":\""
                        + list.get(7) + "\",\"tjob\":\"" + list.get(8) + "\",\"the1\":\""
                        + list.get(9) + "\",\"the2\":\"" + list.get(10) + "\",\"twe1\":\""
                        + list.get(11) + "\",\"twe2\":\"" + list.get(12) + "\",\"page\":\""
                        + list.get(13) + "\"}";
                break;
            case QUERYLIST_FAST_MATCH:
                // Needs three elements: type, token, page.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"page\":\"" + list.get(2) + "\"}";
                break;
            case QUERYLIST_NEW:
                // Carries sex instead of a token, so this list body does not carry the caller's
                // token.
                json = "{\"type\":\"" + list.get(0) + "\",\"sex\":\"" + list.get(1) + "\",\"page\":\"" + list.get(2) + "\"}";
                break;
            case QUERYLIST_HIDE:
                // Unlike the two cases after it, this one names the member as mem_num rather than
                // tnum.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"mem_num\":\"" + list.get(2) + "\"}";
                break;
            case QUERYLIST_SET_HIDE:
                // Needs four elements. v at index 3 is the value to set for target tnum.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\",\"v\":\"" + list.get(3) + "\"}";
                break;
            case QUERYLIST_GET_HIDE_STATE:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\"}";
                break;
            case GIFT:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"page\":\"" + list.get(2) + "\"}";
                break;
            case GIFT_GET:
                // Only type is read, so a one-element list is enough.
                json = "{\"type\":\"" + list.get(0) + "\"}";
                break;
            case GIFT_SEND:
                // Needs five elements. User text at index 4 that contains a quote, such as say
                // "hi", is sent as say \"hi\".
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\",\"gift\":\"" + list.get(3) + "\",\"text\":\"" + list.get(4) + "\"}";
                break;
            case GIFT_SEEN:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\"}";
                break;
            case MESSAGE:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\",\"page\":\"" + list.get(3) + "\"}";
                break;
            case MESSAGE_SEND:
                // Needs four elements. A note of two lines, a then newline then b, is sent as a\nb
                // inside one JSON string.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\",\"note\":\"" + list.get(3) + "\"}";
                break;
            case MESSAGE_STICKER:
                // Needs two elements.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\"}";
                break;
            case LIKE:
                json="{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"page\":\"" + list.get(2) + "\"}";
                break;
            case LIKE_SET:
                // Has the same shape as QUERYLIST_SET_HIDE: type, token, tnum, v.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\",\"v\":\"" + list.get(3) + "\"}";
                break;
            case LOVE_CLASS_MASTER:
                json = "{\"type\":\"" + list.get(0) + "\"}";
                break;

            case LOVE_CLASS_MASTER_TIME:
                // The teacher_num at index 1 selects whose times are returned.
                json = "{\"type\":\"" + list.get(0) + "\",\"teacher_num\":\"" + list.get(1) + "\"}";
                break;
            case LOVE_CLASS_MASTER_BOOKING:
                // Needs eight elements. The contact fields lineid, email and phone are at indexes
                // 5 to 7.
                json = "{\"type\":\"" + list.get(0) + "\","
                        + "\"teacher_num\":\"" + list.get(1) + "\","
                        + "\"token\":\"" + list.get(2) + "\","
                        + "\"tdate\":\"" + list.get(3) + "\","
                        + "\"ttime\":\"" + list.get(4) + "\","
                        + "\"lineid\":\"" + list.get(5) + "\","
                        + "\"email\":\"" + list.get(6) + "\","
                        + "\"phone\":\"" + list.get(7) + "\"}";
                break;
            case COUPON_1:
                // Needs two elements.
                json = "{\"type\":\"" + list.get(0) + "\",\"page\":\"" + list.get(1) + "\"}";
                break;
            case COUPON_2:
                // Needs two elements: type, then the coupon id.
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\"}";
                break;
            case INVITE_LIST:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"page\":\"" + list.get(2) + "\"}";
                break;
            case INVITE_DETAIL:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"id\":\"" + list.get(2) + "\"}";
                break;
            case INVITE_BRANCH:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"tnum\":\"" + list.get(2) + "\"}";
                break;
            case INVITE_BRANCH_RESEL:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"id\":\"" + list.get(2) + "\"}";
                break;
            case INVITE_SEND_RESEL:
                // Needs five elements. datetimelist and datetimemask are each passed through as a
                // single string.
                json =  "{\"type\":\""+list.get(0)+"\",\"token\":\""+list.get(1)+"\",\"id\":\""+list.get(2)+"\",\"datetimelist\":\""+list.get(3)+"\",\"datetimemask\":\""+list.get(4)+"\"}";
                break;
            case INVITE_BRANCH_TIME:
                // Carries a branch value and no token.
                json = "{\"type\":\"" + list.get(0) + "\",\"branch\":\"" + list.get(1) + "\"}";
                break;
            case INVITE_0901_LINE://邀請單-邀請(line)  ▲
                // Needs five elements, in the order type, class, token, tnum, lineid.
                json = "{\"type\":\"" + list.get(0) + "\",\"class\":\"" + list.get(1) + "\",\"token\":\"" + list.get(2) + "\",\"tnum\":\"" + list.get(3) + "\",\"lineid\":\"" + list.get(4) + "\"}";
                break;
            case INVITE_0902_FB://邀請單-邀請Fb   ▲
                json = "{\"type\":\"" + list.get(0) + "\",\"class\":\"" + list.get(1) + "\",\"token\":\"" + list.get(2) + "\",\"tnum\":\"" + list.get(3) + "\",\"fbname\":\"" + list.get(4) + "\",\"fbidurl\":\"" + list.get(5) + "\"}";
                break;
            case INVITE_0903_HOTEL://邀請單-邀請(指定)   ▲
                json = "{\"type\":\"" + list.get(0) + "\",\"class\":\"" + list.get(1) + "\",\"token\":\"" + list.get(2) + "\",\"tnum\":\"" + list.get(3) + "\",\"datebranch\":\"" + list.get(4) + "\",\"datetimelist\":\"" + list.get(5) + "\",\"datetimemask\":\"" + list.get(6) + "\"}";
                break;
            case INVITE_CANCAL:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"id\":\"" + list.get(2) + "\"}";
                break;
            case INVITE_ACCEPT_LINE://接受邀請-接受(my) ▲
                // Needs five elements, in the order type, token, class, lineid, id.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"class\":\"" + list.get(2) + "\",\"lineid\":\"" + list.get(3) + "\",\"id\":\"" + list.get(4) + "\"}";
                break;
            case INVITE_ACCEPT_FB:
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"class\":\"" + list.get(2) + "\",\"fbname\":\"" + list.get(3) + "\",\"fbidurl\":\"" + list.get(4) + "\",\"id\":\"" + list.get(5) + "\"}";
                break;
            case INVITE_ACCEPT_HOTEL://接受邀請-接受(指定)  ▲
                // datereal at index 3 is sent where the LINE and FB variants send contact details.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"class\":\"" + list.get(2) + "\",\"datereal\":\"" + list.get(3) + "\",\"id\":\"" + list.get(4) + "\"}";
                break;
            case INVITE_EVALUATION_LIST:
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\"}";
                break;
            case INVITE_EVALUATION:
                // Needs five elements. options and note are both escaped user input.
                json = "{\"type\":\"" + list.get(0) + "\",\"token\":\"" + list.get(1) + "\",\"id\":\"" + list.get(2) + "\",\"options\":\"" + list.get(3) + "\",\"note\":\"" + list.get(4) + "\"}";
                break;
            case EVENT_1:
                json = "{\"type\":\"" + list.get(0) + "\"}";
                break;
            case EVENT_2:
                // Needs four elements: type, mainid, id, page.
                json = "{\"type\":\"" + list.get(0) + "\",\"mainid\":\"" + list.get(1) + "\",\"id\":\"" + list.get(2) + "\",\"page\":\"" + list.get(3) + "\"}";
                break;
            case EVENT_3:
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\"}";
                break;
            case EVENT_4:

                // Needs 13 elements, with phone at index 9 and phone1 at index 10. passwd at index
                // 7 sits in the same body.
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\",\"name\":\"" + list.get(2) + "\",\"nick\":\"" + list.get(3) + "\",\"sex\":\"" + list.get(4)
                        + "\",\"fid\":\"" + list.get(5) + "\",\"email\":\"" + list.get(6) + "\",\"passwd\":\"" + list.get(7) + "\",\"bday\":\"" + list.get(8)
                        + "\",\"phone\":\"" + list.get(9) + "\",\"phone1\":\"" + list.get(10) + "\",\"area\":\"" + list.get(11) + "\",\"address\":\"" + list.get(12) + "\"}";

                break;
            case EVENT_5:
                // Needs 13 elements, with the event id at index 1 and the token at index 2.
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\",\"token\":\"" + list.get(2) + "\",\"he\":\"" + list.get(3) + "\",\"wet\":\"" + list.get(4)
                        + "\",\"star\":\"" + list.get(5) + "\",\"blood\":\"" + list.get(6) + "\",\"school\":\"" + list.get(7) + "\",\"job1\":\"" + list.get(8) + "\",\"job2\":\"" + list.get(9)
                        + "\",\"company\":\"" + list.get(10) + "\",\"money\":\"" + list.get(11) + "\",\"ssingle\":\"" + list.get(12) + "\"}";
                break;
            case EVENT_6:
                // Needs 12 elements, ending with k_2 at index 11.
                json = "{\"type\":\"" + list.get(0) + "\",\"id\":\"" + list.get(1) + "\",\"token\":\"" + list.get(2) + "\",\"lineid\":\"" + list.get(3) + "\",\"fbname\":\"" + list.get(4)
                        + "\",\"fbidurl\":\"" + list.get(5) + "\",\"eat\":\"" + list.get(6) + "\",\"ac_car\":\"" + list.get(7) + "\",\"ac_eat1\":\"" + list.get(8)
                        + "\",\"ac_eat2\":\"" + list.get(9) + "\",\"note\":\"" + list.get(10) + "\",\"k_2\":\"" + list.get(11) + "\"}";
                break;
        }
        // The result is plain text. No JSON library checks it, so its shape rests wholly on the
        // templates above.
        return json;
    }

    /**
     * Returns a new list of the same length and order, so index-based reads in make() still line
     * up with the caller's order.
     */
    private static ArrayList<String> escapeValues(List list) {
        ArrayList<String> out = new ArrayList<>(list.size());
        for (Object value : list) {
            // String.valueOf turns an Integer 3 into "3" and a null element into the text null. A
            // null element therefore reaches the body as the quoted string "null".
            out.add(escapeJsonString(String.valueOf(value)));
        }
        return out;
    }

    /**
     * Escapes one value so it can sit inside double quotes in JSON. It walks the characters once
     * and copies all others unchanged.
     */
    private static String escapeJsonString(String s) {
        // The extra 16 slots are only a starting capacity, and the builder grows when escapes add
        // more.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                // Each of these seven characters gets its short JSON escape, so a\b becomes a\\b.
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    // Other characters below 0x20 have no short form and JSON forbids them raw.
                    // U+2028 and U+2029 are also escaped so the output stays valid JavaScript.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
