/*
 * Maps between the display texts and stored values of a select list and writes the result into an
 * SPTEnterDataView. Each method scans the given ListBean list in order, comparing either getText()
 * or getValue() as a string with setString. It copies the matching text into an enter-text field
 * and the value into the paired tag. The Multi variants use blockCount 1, 2 or 3 to choose which
 * text and tag pair is written; any other count writes nothing. In the single-value lookups a
 * search that finds nothing leaves the view unchanged, and when several entries match, the last
 * one scanned is written.
 */
package com.rendalix.app.tools;

import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.view.SPTEnterDataView;

import java.util.ArrayList;

public class FindDataAToSetB {



    /**
     * Turns comma-separated display texts into one text string and a matching comma-separated
     * value string. For example, with entries (A,1) and (B,2), the input "A,B" sets the text to
     * "A,B" and the tag to "1,2".
     */
    public static void findDataTxtToSetValue(SPTEnterDataView enterData, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> selectList, String setString) {
        if (setString==null)
            return;

        String insteadWord = "不拘";
        // split drops trailing empty strings but returns one element for "", so the length is zero
        // only when setString is nothing but commas, such as ",,".
        String[] strings = setString.split(",");
        if (strings.length == 0) {
            for (int i = 0; i < selectList.size(); i++) {
                if (setString.equals(insteadWord)) {
                    enterData.setEnterTxt1(setString);
                    enterData.setTag(setString);

                } else {
                    if (selectList.get(i).getText().toString().equals(setString)) {
                        enterData.setEnterTxt1(selectList.get(i).getText().toString());
                        enterData.setTag(selectList.get(i).getValue().toString());
                    }
                }
            }
        } else {
            String tempName = "";
            String tempValue = "";
            // Tokens are compared as they stand, without trimming, so " B" from "A, B" does not
            // match an entry whose text is "B". Tokens with no match are dropped from both
            // outputs.
            for (int i = 0; i < strings.length; i++) {
                // The insteadWord token has no list entry, so it is copied unchanged into both the
                // text and the value.
                if (strings[i].equals(insteadWord)) {
                    // Both accumulators are empty only before the first token is appended, and
                    // that decides whether a comma separator goes in front.
                    if (tempName.equals("") && tempValue.equals("")) {
                        tempName = strings[i];
                        tempValue = strings[i];
                    } else {
                        tempName = tempName + "," + strings[i];
                        tempValue = tempValue + "," + strings[i];
                    }
                } else
                {
                    // Every entry whose text equals the token is appended, so a text listed twice
                    // in selectList adds two items to each output.
                    for (int j = 0; j < selectList.size(); j++) {
                        if (selectList.get(j).getText().toString().equals(strings[i])) {
                            if (tempName.equals("") && tempValue.equals("")) {
                                tempName = selectList.get(j).getText().toString();
                                tempValue = selectList.get(j).getValue().toString();
                            } else {
                                tempName = tempName + "," + selectList.get(j).getText().toString();
                                tempValue = tempValue + "," + selectList.get(j).getValue().toString();
                            }
                        }
                    }
                }
            }
            // Both fields are overwritten even when nothing matched, which leaves them as empty
            // strings.
            enterData.setEnterTxt1(tempName);
            enterData.setTag(tempValue);
        }
    }

    /**
     * Reverse lookup that finds the entry whose value equals setString and shows its text. A null
     * setString matches nothing, because equals(null) is false.
     */
    public static void findDataValueToSetTxt(SPTEnterDataView enterData, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> selectList, String setString) {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getValue().toString().equals(setString)) {
                enterData.setEnterTxt1(selectList.get(i).getText().toString());
                enterData.setTag(selectList.get(i).getValue().toString());
            }
        }
    }


    /**
     * blockCount picks field pair 1, 2 or 3. setString is matched against getText(), and the text
     * and value objects are passed to the numbered setters without toString.
     */
    public static void findDataMultiTxtToSetValue(SPTEnterDataView enterData, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> selectList, String setString, int blockCount) {
        switch (blockCount) {
            case 1:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getText().toString().equals(setString)) {
                        enterData.setEnterTxt1(selectList.get(i).getText());
                        enterData.setTag1(selectList.get(i).getValue());
                    }
                }
                break;
            case 2:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getText().toString().equals(setString)) {
                        enterData.setEnterTxt2(selectList.get(i).getText());
                        enterData.setTag2(selectList.get(i).getValue());
                    }
                }
                break;
            case 3:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getText().toString().equals(setString)) {
                        enterData.setEnterTxt3(selectList.get(i).getText());
                        enterData.setTag3(selectList.get(i).getValue());
                    }
                }
                break;
        }

    }

    /**
     * Same as the text-matching variant but matches on getValue(), and the null check returns
     * before any scan.
     */
    public static void findDataMultiValueToSetTxt(SPTEnterDataView enterData, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> selectList, String setString, int blockCount) {
        if (setString==null)
            return;

        switch (blockCount) {
            case 1:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getValue().toString().equals(setString)) {
                        enterData.setEnterTxt1(selectList.get(i).getText());
                        enterData.setTag1(selectList.get(i).getValue());
                    }
                }
                break;
            case 2:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getValue().toString().equals(setString)) {
                        enterData.setEnterTxt2(selectList.get(i).getText());
                        enterData.setTag2(selectList.get(i).getValue());
                    }
                }
                break;
            case 3:
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getValue().toString().equals(setString)) {
                        enterData.setEnterTxt3(selectList.get(i).getText());
                        enterData.setTag3(selectList.get(i).getValue());
                    }
                }
                break;
        }

    }


}
