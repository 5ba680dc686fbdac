/*
 * Lists member cards, each with a name, a rounded photo and an optional match heart, from
 * QueryListAPIResult beans. mType decides the display: MATCH shows the heart with the point
 * percentage, 8 also fixes each row's width, and every other value hides the heart. Which screen a
 * tap opens is decided when the row is bound, from API.TOKEN. An empty or null token leads to
 * SignInActivity; otherwise FullViewActivity opens with the member number.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.QueryListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * 会员状态列表适配器
 */

public class MemberStatusListAdapter extends BaseRecyclerViewAdapter {

    /**
     * This stays 0 when the Context, list, Fragment constructor is used, and 0 falls to the
     * default branch of the switch, which hides the heart.
     */
    private int mType;
    private Fragment fragment;
    private static final String TAG = "MemberStatusListAdapter";

    /**
     * 匹配
     */
    public static final int MATCH = 1000;

    /**
     * 封锁名单
     */
    public static final int BLOCK = 1001;

    public MemberStatusListAdapter(Context context, ArrayList<QueryListAPIResult.ListBean> list, Fragment fragment, int type) {
        super(context, list);
        mType = type;
        this.fragment = fragment;
    }

    /**
     * Leaves mType at 0 and clears the inherited isShowMatchLayout flag.
     */
    public MemberStatusListAdapter(Context context, ArrayList<QueryListAPIResult.ListBean> list, Fragment fragment) {
        super(context, list);
        isShowMatchLayout = false;
        this.fragment = fragment;
    }

    /**
     * This constructor leaves fragment null; nothing in this class reads it.
     */
    public MemberStatusListAdapter(Context context, ArrayList<QueryListAPIResult.ListBean> list, int type) {
        super(context, list);
        mType = type;
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     */
    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resId = R.layout.list_item_member_status;

        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        MemberStatusItem item = new MemberStatusItem(view);
        //setIcon
        RelativeLayout.LayoutParams mIcon_LayoutParams = new RelativeLayout.LayoutParams(diWidth / 3 - 50,diWidth / 3 - 50);
        item.mImageView.setLayoutParams(mIcon_LayoutParams);

        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewItem holder, final int position) {
        MemberStatusItem mHolder = (MemberStatusItem) holder;
        final ArrayList<QueryListAPIResult.ListBean> beans = list;

        // 横向列表模式下固定条目宽度
        if(mType == 8){
            int weight = diWidth / 3 - 50;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(weight, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHolder.itemView.setLayoutParams(params);
        }

        // The name is parsed as HTML, so markup in a name is rendered as styled text rather than
        // shown as tags.
        mHolder.mTextViewName.setText(Html.fromHtml(beans.get(position).getName()));
        mHolder.mImageView.setImageUrl(beans.get(position).getPhoto(), SPTImageView.Round);
        switch (mType) {
            case MATCH:
                mHolder.mHeart.setVisibility(View.VISIBLE);
                // The point value gets a percent sign appended; a point of 85 shows "85%".
                mHolder.mHeartPercent.setText(beans.get(position).getPoint() + "%");
                break;
            case BLOCK:
                // BLOCK and every value other than MATCH hide the heart.
                mHolder.mHeart.setVisibility(View.GONE);
            default:
                mHolder.mHeart.setVisibility(View.GONE);
                break;
        }
        // The token is checked at bind time, not at tap time. A row bound before sign-in keeps the
        // sign-in listener until it is bound again.
        if (API.TOKEN == null || API.TOKEN.equals("")){
            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SignInActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{

            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {//点击事件
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FullViewActivity.class);
                    intent.putExtra("Type", "Personal");
                    // The member number is converted to a String with "" and read from the bean at
                    // the position captured when the row was bound.
                    intent.putExtra("Mem_num", "" + beans.get(position).getMem_num());
                    context.startActivity(intent);
                }
            });

        }
    }

    private class MemberStatusItem extends BaseRecyclerViewItem {

        private SPTTextView mTextViewName;
        private SPTTextView mHeartPercent;
        private SPTImageView mImageView;
        private LinearLayout mHeart;
        private LinearLayout mLinearLayout;

        public MemberStatusItem(View itemView) {
            super(itemView);

            mTextViewName = (SPTTextView) itemView.findViewById(R.id.list_item_member_txt);
            mHeartPercent = (SPTTextView) itemView.findViewById(R.id.list_item_member_heart_txt);
            mImageView = (SPTImageView) itemView.findViewById(R.id.list_item_member_img);
            mHeart = (LinearLayout) itemView.findViewById(R.id.list_item_member_heart);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.list_item_member_linearlayout);
        }
    }

}
