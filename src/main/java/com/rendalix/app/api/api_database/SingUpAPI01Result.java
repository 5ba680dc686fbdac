/*
 * Result that adds one String, mem_num, to what BasicResult carries; it stays null until
 * setMem_num runs.
 */
package com.rendalix.app.api.api_database;

public class SingUpAPI01Result extends BasicResult {

    private String mem_num;

    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }
}
