/*
 * Result that adds two Strings, mem_num and photo_num, to what BasicResult carries; each is set
 * separately and stays null until its own setter runs.
 */
package com.rendalix.app.api.api_database;

public class SingUpAPI07Result extends BasicResult {

    private String mem_num;
    private String photo_num;

    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    public String getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(String photo_num) {
        this.photo_num = photo_num;
    }
}
