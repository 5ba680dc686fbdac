package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class QuerySelectAPIResult extends BasicResult {

    private ArrayList<QuerySelectAllAPIResult.DataBean> datebranch;
    private ArrayList<QuerySelectAllAPIResult.DataBean> datebranch2;

    public ArrayList<QuerySelectAllAPIResult.DataBean> getDatebranch() {
        return datebranch;
    }

    public void setDatebranch(ArrayList<QuerySelectAllAPIResult.DataBean> datebranch) {
        this.datebranch = datebranch;
    }

    public ArrayList<QuerySelectAllAPIResult.DataBean> getDatebranch2() {
        return datebranch2;
    }

    public void setDatebranch2(ArrayList<QuerySelectAllAPIResult.DataBean> datebranch2) {
        this.datebranch2 = datebranch2;
    }
}
