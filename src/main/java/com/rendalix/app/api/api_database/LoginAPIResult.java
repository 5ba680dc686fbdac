/*
 * The login response: a token and its token_time string, the int mem_num, int sex, verify and
 * checkmarry codes, and the strings can_see_pic and belong.
 */
package com.rendalix.app.api.api_database;

public class LoginAPIResult extends BasicResult {

    private String token;
    private int mem_num;
    private int sex;
    private int verify;
    private int checkmarry;
    /**
     * A string, not a boolean, so it has to be checked as text.
     */
    private String can_see_pic;
    private String belong;
    private String token_time;

    public String getToken() {
        return token;
    }

    public int getMem_num() {
        return mem_num;
    }

    public int getSex() {
        return sex;
    }

    public int getVerify() {
        return verify;
    }

    public int getCheckmarry() {
        return checkmarry;
    }

    public String getCan_see_pic() {
        return can_see_pic;
    }

    public String getBelong() {
        return belong;
    }

    public String getToken_time() {
        return token_time;
    }
}
