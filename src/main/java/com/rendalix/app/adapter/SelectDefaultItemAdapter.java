/*
 * Shows a list of selectable text rows, each with a check image, in one of three modes picked by
 * the constructor's last argument: 1 for single choice, 999 for unlimited multiple choice, and any
 * other value as the maximum number of choices. The single choice is kept in mSelectId and
 * multiple choices in mSelectIdMulti, both matched against each item's getValue(). Each click
 * changes that state and calls notifyDataSetChanged(), so every visible row is rebound and its
 * check image redrawn. Callers seed the choice through the setters before display and read it back
 * through the getters.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class SelectDefaultItemAdapter extends BaseRecyclerViewAdapter{

    /**
     * Mode value for single choice, passed as select_single_multi.
     */
    public static final int SELECTDEFAULT_ONE = 1;
    /**
     * Mode value for unlimited multiple choice; any value other than this or SELECTDEFAULT_ONE
     * becomes the cap on how many values can be chosen.
     */
    public static final int SELECTDEFAULT_MAX = 999;

    /**
     * Value of the chosen row in single-choice mode.
     */
    private String mSelectId = "";
    /**
     * Values chosen in either multiple-choice mode, kept in the order they were added.
     */
    private ArrayList<String> mSelectIdMulti = new ArrayList<>();
    private int mSelectMaxNum;

    /**
     * The list is handed to the base class, which exposes it as list; select_single_multi is
     * stored as is and fixes the mode for the adapter's lifetime.
     */
    public SelectDefaultItemAdapter(Context context, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list, int select_single_multi) {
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
        // Typed alias of the base list; the click listeners below capture it along with position.
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> items = list;

        mSelectItem.mTextViewName.setText(items.get(position).getText());

        // Only the row whose value equals mSelectId shows the check; every other row is set
        // INVISIBLE explicitly because recycled holders keep their last visibility.
        if(mSelectMaxNum == SELECTDEFAULT_ONE){
            if(items.get(position).getValue().equals(mSelectId))
                mSelectItem.mSelectImg.setVisibility(View.VISIBLE);
            else
                mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);

            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replacing the value and refreshing the whole list is what unchecks the
                    // previously chosen row.
                    mSelectId = items.get(position).getValue();
                    notifyDataSetChanged();
                }
            });
        }else if(mSelectMaxNum == SELECTDEFAULT_MAX){
            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a chosen value removes every copy of it, not just the first, so
                    // duplicates seeded through setSelectIdMulti are cleared too; for [a,b,a],
                    // clicking a removes index 0, re-checks the shifted b, then removes the last
                    // a, leaving [b].
                    if(mSelectIdMulti.contains(items.get(position).getValue())){
                        int mListSize = mSelectIdMulti.size();
                        for(int j=0;j<mListSize;j++){
                            if(mSelectIdMulti.get(j).equals(items.get(position).getValue())){
                                mSelectIdMulti.remove(j);
                                // Shrinking the bound and stepping j back keeps the index on the
                                // element that just shifted into slot j.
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

            // An empty choice list hides the check on every row; otherwise a row is checked only
            // if its value is in the list.
            if(mSelectIdMulti.size() != 0){
                if(mSelectIdMulti.contains(items.get(position).getValue()))
                    mSelectItem.mSelectImg.setVisibility(View.VISIBLE);
                else
                    mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }else{
                mSelectItem.mSelectImg.setVisibility(View.INVISIBLE);
            }
        }else{
            // Capped mode: mSelectMaxNum is the largest number of values that can be chosen.
            mSelectItem.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        // At the cap, clicking an unchosen row adds nothing; with cap 3 and
                        // [a,b,c] chosen, clicking d leaves the list unchanged, though the list is
                        // still refreshed.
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
     * Does not refresh the list, so call it before the adapter is shown or call
     * notifyDataSetChanged() afterwards.
     */
    public void setSelectId(String id){
        this.mSelectId = id;
    }

    public String getSelectId(){
        return this.mSelectId;
    }

    /**
     * Copies the ids into the adapter's own list without a cap check and without refreshing; later
     * changes to the caller's list do not affect the choice.
     */
    public void setSelectIdMulti(ArrayList<String> idMulti){
        mSelectIdMulti.clear();
        for(String id : idMulti)
            mSelectIdMulti.add(id);
    }

    /**
     * Returns the live internal list, so changes made through it change the choice the rows show.
     */
    public ArrayList<String> getSelectIdMulti(){
        return this.mSelectIdMulti;
    }

    /**
     * Holder that looks up the label, check image and clickable row once per inflated view.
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
