package com.rendalix.app.api.api_database;

public class LoginAPIResult extends BasicResult {

    private String token;
    private int mem_num;
    private int sex;
    private int verify;
    private int checkmarry;
    private String can_see_pic;
    private String belong;
    private String token_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMem_num() {
        return mem_num;
    }

    public void setMem_num(int mem_num) {
        this.mem_num = mem_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getCheckmarry() {
        return checkmarry;
    }

    public void setCheckmarry(int checkmarry) {
        this.checkmarry = checkmarry;
    }

    public String getCan_see_pic() {
        return can_see_pic;
    }

    public void setCan_see_pic(String can_see_pic) {
        this.can_see_pic = can_see_pic;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getToken_time() {
        return token_time;
    }

    public void setToken_time(String token_time) {
        this.token_time = token_time;
    }
}
