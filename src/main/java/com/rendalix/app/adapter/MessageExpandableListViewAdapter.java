/*
 * Feeds an ExpandableListView from one of two sources chosen by constructor. One source is a pair
 * of parallel string arrays; the other is a list of maps, each keyed by a notice category and
 * holding that category's notices. Every method checks its string array first and falls back to
 * mDataList. In the map source, each map is one group and only the first key of its keySet is
 * used. Group headers pick a title by that key. Child rows show a message and a time and pass taps
 * on notices with a URL to GoWhereUtils.doFind together with the stored FragmentManager.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.fragment.home.NoticeServiceFragment;
import com.rendalix.app.tools.GoWhereUtils;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *消息中心的适配器
 */

public class MessageExpandableListViewAdapter extends BaseExpandableListAdapter {

    // 组数据
    private String[] groupStrings;

    // 子数据
    private String[][] childStrings;

    private Context context;

    /**
     * Each map is one group. Only the first key in its keySet is read, so further entries are
     * ignored, and HashMap iteration order decides which key counts as first.
     */
    private ArrayList<HashMap<Integer, ArrayList<NoticeListResult.NoticeResult>>> mDataList;

    private FragmentManager fragmentManager;

    /**
     * Both arrays must be given. Each method falls back to mDataList when its own array is null,
     * and in this mode mDataList is null. childStrings must have one row per group title.
     */
    public MessageExpandableListViewAdapter(String[] groupStrings, String[][] childStrings, Context context) {
        this.groupStrings = groupStrings;
        this.childStrings = childStrings;
        this.context = context;
    }

    /**
     * The FragmentManager is used only when a child row is tapped, passed on to
     * GoWhereUtils.doFind.
     */
    public MessageExpandableListViewAdapter(Context context, ArrayList<HashMap<Integer, ArrayList<NoticeListResult.NoticeResult>>> mDataList, FragmentManager fragmentManager) {
        this.context = context;
        this.mDataList = mDataList;
        this.fragmentManager=fragmentManager;
    }

    // 组的总数，也就是类别
    @Override
    public int getGroupCount() {
        if (groupStrings != null) {
            Log.d("GroupCount", "groupStrings: " + groupStrings.length);
            return groupStrings.length;
        } else {
            Log.d("GroupCount", "mDataList.size: " + mDataList.size());
            ArrayList<NoticeListResult.NoticeResult> list = mDataList.get(0).get(((Integer) mDataList.get(0).keySet().toArray()[0]));
            return mDataList.size();
        }

    }

    // 指定组有多少子项
    @Override
    public int getChildrenCount(int groupPosition) {
        if (childStrings != null) {
            Log.d("ChildrenCount", "childStrings[groupPosition].length: " + childStrings[groupPosition].length);
            return childStrings[groupPosition].length;
        } else {
            // Each map must hold at least one key, since toArray()[0] on an empty keySet throws
            // ArrayIndexOutOfBoundsException.
            ArrayList<NoticeListResult.NoticeResult> list = mDataList.get(groupPosition).get(((Integer) mDataList.get(groupPosition).keySet().toArray()[0]));
            Log.d("ChildrenCount", "list.size(): " + list.size());
            return list.size();
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupStrings != null) return groupStrings[groupPosition];
        return mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childStrings != null) return childStrings[groupPosition][childPosition];
        return mDataList.get(groupPosition).get(((Integer) mDataList.get(groupPosition).keySet().toArray()[0])).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are plain positions, and hasStableIds returns true. Changing the data order without
        // recreating the adapter makes an id point at a different item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the same child id appears in more than one
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // The holder is stored in the view's tag, so recycled views skip inflation and the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_expendlist_group, parent, false);
            holder = new GroupViewHolder();
            holder.mTitle = (SPTTextView) convertView.findViewById(R.id.list_item_expendlist_group_title_txt);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (groupStrings != null) holder.mTitle.setText(groupStrings[groupPosition]);
        else {
            // The key is unboxed to compare it with the fragment's constants. A key matching
            // neither leaves the title a recycled view already had.
            int head = (int) mDataList.get(groupPosition).keySet().toArray()[0];
            if (head == NoticeServiceFragment.KEY_NORMAL_NOTICE) {
                holder.mTitle.setText(context.getString(R.string.notice_service_normal));
            } else if (head == NoticeServiceFragment.KEY_NORMAL_PUSH) {
                holder.mTitle.setText(context.getString(R.string.notice_service_push));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_expendlist_item, parent, false);
            holder = new ChildViewHolder();
            holder.mContent = (SPTTextView) convertView.findViewById(R.id.list_item_expendlist_item_content_txt);
            holder.mTime = (SPTTextView) convertView.findViewById(R.id.list_item_expendlist_item_time_txt);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.list_item_expendlist_item_linearlayout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // In string mode only the content text is set. The time view and the click listener are
        // left as they are.
        if (childStrings != null) holder.mContent.setText(childStrings[groupPosition][childPosition]);
        else {
            ArrayList<NoticeListResult.NoticeResult> list = mDataList.get(groupPosition).get(((Integer) mDataList.get(groupPosition).keySet().toArray()[0]));
            holder.mContent.setText(list.get(childPosition).getMsg());
            holder.mTime.setText(list.get(childPosition).getTime());
            // This final alias lets the anonymous listener capture the list, together with
            // childPosition from the parameters.
            final ArrayList<NoticeListResult.NoticeResult> finalList = list;
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when the notice or its URL is null; otherwise the notice
                    // is handed to GoWhereUtils.doFind.
                    if(finalList.get(childPosition)==null||finalList.get(childPosition).getUrl()==null){

                    }else{
                        GoWhereUtils.doFind(context, fragmentManager, finalList.get(childPosition));
                    }

                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Both holders are static nested classes that hold only view references, stored in each row's
     * tag.
     */
    static class GroupViewHolder {
        SPTTextView mTitle;
    }

    static class ChildViewHolder {
        SPTTextView mContent;
        SPTTextView mTime;
        LinearLayout mLinearLayout;
    }

}
