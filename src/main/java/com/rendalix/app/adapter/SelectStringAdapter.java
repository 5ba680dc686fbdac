/*
 * Shows a list of selectable text rows with a check image, in single, unlimited-multiple or
 * capped-multiple choice mode picked by the constructor's last argument (1, 999, or any other
 * value as the cap). Rows whose value reads "disabled" in any letter case are drawn on a grey
 * background and ignore clicks. Other clicks change the single choice in mSelectId or the multiple
 * choice in mSelectIdMulti, then call notifyDataSetChanged() so each row is rebound and its check
 * image redrawn. Callers seed and read the choice through the setter and getter pairs.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;
import java.util.Locale;

public class SelectStringAdapter extends BaseRecyclerViewAdapter{

    /**
     * Mode value for single choice.
     */
    public static final int SELECTSTRING_ONE = 1;
    /**
     * Mode value for unlimited multiple choice; any other value except SELECTSTRING_ONE is used as
     * the cap on chosen values.
     */
    public static final int SELECTSTRING_MAX = 999;
    /**
     * Marker value compared after lower-casing, so a row whose value is "Disabled" or "DISABLED"
     * is also treated as disabled.
     */
    private static final String DISABLED_ITEM = "disabled";

    private String mSelectId = "";
    private ArrayList<String> mSelectIdMulti = new ArrayList<>();
    private int mSelectMaxNum;

    /**
     * select_single_multi is stored once and decides which branch of onBindViewHolder runs for
     * every row.
     */
    public SelectStringAdapter(Context context, ArrayList<TxtSelectResult.TextBean> list, int select_single_multi) {
        super(context, list);
        this.mSelectMaxNum = select_single_multi;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /*-----LayoutInflater自動產生list_item_select.xml-----*/
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_select,parent,false);
        return new SelectItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        /*-----設定View-----*/
        SelectItem mSelectItem = (SelectItem) holder;
        // Typed alias of the base list, captured by the click listeners together with position.
        ArrayList<TxtSelectResult.TextBean> items = list;

        mSelectItem.mTextViewName.setText(items.get(position).getText());
        // Both branches set the background because recycled holders keep the colour of the row
        // they last showed; disabled rows get a fixed opaque grey.
        if(isDisableItem(items.get(position).getValue())){
            mSelectItem.itemView.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        }else{
            mSelectItem.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The check image is set from the stored value alone, so a disabled value put in place
        // through setSelectId still shows as checked.
        if(mSelectMaxNum == SELECTSTRING_ONE){
            if(items.get(position).getValue().equals(mSelectId))
                mSelectItem.mSelectImg.setVisibility(View.VISIBLE);
            else
                mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);

            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = items.get(position).getValue();

                    // A click on a disabled row returns before any state change, so no refresh
                    // happens.
                    if (isDisableItem(value)) {
                        return;
                    }
                    mSelectId = items.get(position).getValue();
                    notifyDataSetChanged();
                }
            });
        }else if(mSelectMaxNum == SELECTSTRING_MAX){
            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = items.get(position).getValue();

                    if (isDisableItem(value)) {
                        return;
                    }

                    // Clicking a chosen value removes every copy of it; with [a,b,a], clicking a
                    // leaves [b].
                    if(mSelectIdMulti.contains(items.get(position).getValue())){
                        int mListSize = mSelectIdMulti.size();
                        for(int j=0;j<mListSize;j++){
                            if(mSelectIdMulti.get(j).equals(items.get(position).getValue())){
                                mSelectIdMulti.remove(j);
                                // Shrinking the bound and stepping j back keeps the index on the
                                // element that shifted into slot j.
                                mListSize--;
                                j--;
                            }
                        }
                    }else{
                        mSelectIdMulti.add(items.get(position).getValue());
                    }
                    notifyDataSetChanged();
                }

            });

            // With nothing chosen, every row hides its check; otherwise only rows whose value is
            // in the list show it.
            if(mSelectIdMulti.size() != 0){
                if(mSelectIdMulti.contains(items.get(position).getValue()))
                    mSelectItem.mSelectImg.setVisibility(View.VISIBLE);
                else
                    mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }else{
                mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }
        }else{
            // Capped mode, where mSelectMaxNum limits how many values can be chosen.
            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = items.get(position).getValue();

                    if (isDisableItem(value)) {
                        return;
                    }

                    if(mSelectIdMulti.contains(items.get(position).getValue())){
                        int mListSize = mSelectIdMulti.size();
                        for(int j=0;j<mListSize;j++){
                            if(mSelectIdMulti.get(j).equals(items.get(position).getValue())){
                                mSelectIdMulti.remove(j);
                                mListSize--;
                                j--;
                            }
                        }
                    }else{
                        // Once the cap is reached, clicks on unchosen rows add nothing; with cap 2
                        // and [a,b] chosen, clicking c leaves the list as it was, though the list
                        // still refreshes.
                        if(mSelectIdMulti.size() < mSelectMaxNum)
                            mSelectIdMulti.add(items.get(position).getValue());
                    }
                    notifyDataSetChanged();
                }
            });

            if(mSelectIdMulti.size() != 0){
                if(mSelectIdMulti.contains(items.get(position).getValue()))
                    mSelectItem.mSelectImg.setVisibility(View.VISIBLE);
                else
                    mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }else{
                mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Lower-cases with Locale.ROOT so the comparison does not change with the device language; for
     * example, a Turkish locale would lower-case "I" differently.
     */
    private boolean isDisableItem(String value) {
        value = value.toLowerCase(Locale.ROOT);

        if(value.equals(DISABLED_ITEM))
            return true;
        return false;
    }

    /**
     * Does not refresh the list; call it before display or follow it with notifyDataSetChanged().
     */
    public void setSelectId(String id){
        this.mSelectId = id;
    }

    public String getSelectId(){
        return this.mSelectId;
    }

    /**
     * Copies the given ids into the adapter's own list without checking the cap or the disabled
     * marker, and without refreshing.
     */
    public void setSelectIdMulti(ArrayList<String> idMulti){
        mSelectIdMulti.clear();
        for(String id : idMulti)
            mSelectIdMulti.add(id);
    }

    /**
     * Returns the live internal list, so edits through it change which rows show a check.
     */
    public ArrayList<String> getSelectIdMulti(){
        return this.mSelectIdMulti;
    }

    /**
     * Holder that finds the label, check image and clickable row once per inflated view.
     */
    private class SelectItem extends BaseRecyclerViewItem{
        private SPTTextView mTextViewName;
        private SPTImageView mSelectImg;
        private LinearLayout mParentView;

        public SelectItem(View itemView) {
            super(itemView);
            mTextViewName = (SPTTextView) itemView.findViewById(R.id.list_item_select_txt);
            mSelectImg = (SPTImageView) itemView.findViewById(R.id.list_item_select_img);
            mParentView = (LinearLayout) itemView.findViewById(R.id.list_item_select_linearlayout);
        }
    }
}
