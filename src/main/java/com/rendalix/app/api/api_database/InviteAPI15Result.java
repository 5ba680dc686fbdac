/*
 * Carries only a list of plain strings beyond the BasicResult status.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

public class InviteAPI15Result extends BasicResult {

    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
