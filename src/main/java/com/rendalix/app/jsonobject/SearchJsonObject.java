/*
 * Holds search criteria as a plain bean on top of BaseJsonObject: a gender, a city, an id and two
 * numeric pairs, year1 with year2 and high1 with high2.
 */
package com.rendalix.app.jsonobject;

public class SearchJsonObject extends BaseJsonObject {

    private int gender;
    private String city;
    private String id;
    /**
     * The setters store values exactly as given, with no check that year1 is at most year2 or that
     * high1 is at most high2.
     */
    private int year1;
    private int year2;
    private int high1;
    private int high2;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getYear1() {
        return year1;
    }

    public void setYear1(int year1) {
        this.year1 = year1;
    }

    public int getYear2() {
        return year2;
    }

    public void setYear2(int year2) {
        this.year2 = year2;
    }

    public int getHigh1() {
        return high1;
    }

    public void setHigh1(int high1) {
        this.high1 = high1;
    }

    public int getHigh2() {
        return high2;
    }

    public void setHigh2(int high2) {
        this.high2 = high2;
    }
}
