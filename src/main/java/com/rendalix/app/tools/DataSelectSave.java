/*
 * Copies a QuerySelectAllAPIResult into static fields that any code in the process can read. For
 * each of ten option groups (birth year, month and day, star sign, blood, sex, weight, school,
 * job, money), it stores the first element's limit in an int and rebuilds a list of new TextBean
 * objects from that element's entries. A caller builds an instance with a result and then calls
 * saveData. Readers of the statics see data only after saveData has run. Because the fields are
 * static, every instance shares them and the latest saveData call wins.
 */
package com.rendalix.app.tools;

import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.TxtSelectResult;

import java.util.ArrayList;

/**
 * 拿到就存，本地调用
 */
public class DataSelectSave {
    /**
     * Same reference as the result passed to the constructor of the instance that last ran
     * saveData; null until saveData first runs.
     */
    public static QuerySelectAllAPIResult dataSelectResult;
    /**
     * The only source saveData reads; the constructor stores it without checking it.
     */
    private QuerySelectAllAPIResult result1;

    /**
     * Each count holds the limit of the first element of its group; it is 0 until saveData runs.
     */
    public static int briYearNum;
    public static int briMonthNum;
    public static int briDayNum;
    public static int horoscopeNum;
    public static int bloodNum;
    public static int genderNum;
    public static int wetNum;
    public static int eduNum;
    public static int jobNum;
    public static int moneyNum;
    /**
     * Raw lists that saveData fills with TxtSelectResult.TextBean objects, one per entry of the
     * group's first element, in the source order.
     */
    public static ArrayList briYearList=new ArrayList();
    public static ArrayList briMonthList=new ArrayList();
    public static ArrayList briDayList=new ArrayList();
    public static ArrayList horoscopeList=new ArrayList();
    public static ArrayList bloodList=new ArrayList();
    public static ArrayList genderList=new ArrayList();
    public static ArrayList wetList=new ArrayList();
    public static ArrayList eduList=new ArrayList();
    public static ArrayList jobList=new ArrayList();
    public static ArrayList moneyList=new ArrayList();
    public DataSelectSave(QuerySelectAllAPIResult result) {
        this.result1 = result;
    }

    /**
     * Each getter must return a non-empty list, or get(0) throws. If a later group throws, earlier
     * groups already hold new data, while that group and the ones after it stay empty, because
     * every list is cleared first.
     */
    public void saveData() {
        dataSelectResult=new QuerySelectAllAPIResult();
        // Assigns the reference rather than a copy, so changes made to the result later show
        // through dataSelectResult.
        dataSelectResult=result1;
        // Clearing first stops repeated calls from appending the same entries again. For example,
        // two calls with a 3-entry year list leave 3 entries, not 6.
        briYearList.clear();
        briMonthList.clear();
        briDayList.clear();
        horoscopeList.clear();
        bloodList.clear();
        genderList.clear();
        wetList.clear();
        eduList.clear();
        jobList.clear();
        moneyList.clear();
        //生日年
         briYearNum=result1.getBdayy().get(0).getLimit();
        for (int i = 0; i <result1.getBdayy().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            // Concatenating with "" turns text and value into strings whatever their type, and a
            // null becomes the text "null". Only the three birth groups do this.
            movie1.setText(""+result1.getBdayy().get(0).getList().get(i).getText());
            movie1.setValue(""+result1.getBdayy().get(0).getList().get(i).getValue());
            briYearList.add(movie1);
        }

        //生日月
         briMonthNum=result1.getBdaym().get(0).getLimit();
        for (int i = 0; i <result1.getBdaym().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(""+result1.getBdaym().get(0).getList().get(i).getText());
            movie1.setValue(""+result1.getBdaym().get(0).getList().get(i).getValue());
            briMonthList.add(movie1);
        }

        //生日日期
         briDayNum=result1.getBdayd().get(0).getLimit();
        for (int i = 0; i <result1.getBdayd().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(""+result1.getBdayd().get(0).getList().get(i).getText());
            movie1.setValue(""+result1.getBdayd().get(0).getList().get(i).getValue());
            briDayList.add(movie1);
        }

        //星座
        horoscopeNum=result1.getStar().get(0).getLimit();
        for (int i = 0; i <result1.getStar().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            // From this group on, text and value reach the setters unchanged, including null.
            movie1.setText(result1.getStar().get(0).getList().get(i).getText());
            movie1.setValue(result1.getStar().get(0).getList().get(i).getValue());
            horoscopeList.add(movie1);
        }

        //血型
        bloodNum=result1.getBlood().get(0).getLimit();
        for (int i = 0; i <result1.getBlood().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getBlood().get(0).getList().get(i).getText());
            movie1.setValue(result1.getBlood().get(0).getList().get(i).getValue());
            bloodList.add(movie1);
        }

        //性别
        genderNum=result1.getSex().get(0).getLimit();
        for (int i = 0; i <result1.getSex().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getSex().get(0).getList().get(i).getText());
            movie1.setValue(result1.getSex().get(0).getList().get(i).getValue());
            genderList.add(movie1);
        }

        //体重
         wetNum=result1.getWet().get(0).getLimit();
        for (int i = 0; i <result1.getWet().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getWet().get(0).getList().get(i).getText());
            movie1.setValue(result1.getWet().get(0).getList().get(i).getValue());
            wetList.add(movie1);
        }

        //教育程度
         eduNum=result1.getSchool().get(0).getLimit();
        for (int i = 0; i <result1.getSchool().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getSchool().get(0).getList().get(i).getText());
            movie1.setValue(result1.getSchool().get(0).getList().get(i).getValue());
            eduList.add(movie1);
        }
        //职业
         jobNum=result1.getJob1().get(0).getLimit();
        for (int i = 0; i <result1.getJob1().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getJob1().get(0).getList().get(i).getText());
            movie1.setValue(result1.getJob1().get(0).getList().get(i).getValue());
            jobList.add(movie1);
        }
        //月收入
         moneyNum=result1.getMoney().get(0).getLimit();
        // An empty entry list leaves moneyList empty, but moneyNum is still set from the limit.
        for (int i = 0; i <result1.getMoney().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean movie1=new TxtSelectResult.TextBean();
            movie1.setText(result1.getMoney().get(0).getList().get(i).getText());
            movie1.setValue(result1.getMoney().get(0).getList().get(i).getValue());
            moneyList.add(movie1);
        }

    }
}
