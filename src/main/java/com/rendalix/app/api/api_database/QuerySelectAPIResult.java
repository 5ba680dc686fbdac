/*
 * Holds two lists, datebranch and datebranch2. Both have the element type
 * QuerySelectAllAPIResult.DataBean, so code that handles one list also works on the other.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class QuerySelectAPIResult extends BasicResult {

    private ArrayList<QuerySelectAllAPIResult.DataBean> datebranch;
    private ArrayList<QuerySelectAllAPIResult.DataBean> datebranch2;

    public ArrayList<QuerySelectAllAPIResult.DataBean> getDatebranch() {
        return datebranch;
    }

    public ArrayList<QuerySelectAllAPIResult.DataBean> getDatebranch2() {
        return datebranch2;
    }
}
