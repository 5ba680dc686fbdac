/*
 * Adapts TxtSelectResult option lists to the list type FindDataAToSetB works on. Each public
 * method builds a fresh ListBean list through toData and hands it, with its other arguments
 * unchanged, to the FindDataAToSetB method of matching name. The conversion copies only text and
 * value, keeps the input order and leaves the caller's list as it was.
 */
package com.rendalix.app.tools;

import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.view.SPTEnterDataView;

import java.util.ArrayList;

/**
 * FindDataAToSetB for the TxtSelectResult lists of DataSelectSave: each list is copied into
 * select-option items and handed on.
 */
public class FindAToSetB {

    public static void findTxtToSetValue(SPTEnterDataView enterData, ArrayList<TxtSelectResult.TextBean> selectList, String setString) {
        FindDataAToSetB.findDataTxtToSetValue(enterData, toData(selectList), setString);
    }

    public static void findValueToSetTxt(SPTEnterDataView enterData, ArrayList<TxtSelectResult.TextBean> selectList, String setString) {
        FindDataAToSetB.findDataValueToSetTxt(enterData, toData(selectList), setString);
    }

    public static void findMultiTxtToSetValue(SPTEnterDataView enterData, ArrayList<TxtSelectResult.TextBean> selectList, String setString, int blockCount) {
        FindDataAToSetB.findDataMultiTxtToSetValue(enterData, toData(selectList), setString, blockCount);
    }

    /**
     * A null selectList throws NullPointerException at the loop; an empty one gives an empty list,
     * so the delegate sees no options.
     */
    private static ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> toData(ArrayList<TxtSelectResult.TextBean> selectList) {
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = new ArrayList<>();
        for (TxtSelectResult.TextBean bean : selectList) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText(bean.getText());
            listBean.setValue(bean.getValue());
            list.add(listBean);
        }
        return list;
    }
}
