/*
 * A home-page header that inflates the personal-data layout into itself, keeps its icon,
 * completion and level views, and fills them from a HomeUserStatData in setData.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.HomeUserStatData;

public class SPTHomeUserDataView extends LinearLayoutCompat {

    private SPTImageView mUserIcon;
    private SPTTextView mUserDataCompleted;
    private SPTTextView mUserLevel;

    public SPTHomeUserDataView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHomeUserDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHomeUserDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_home_user_personal_data, this);

        // The casts require the layout to hold an SPTImageView and two SPTTextViews under these
        // ids.
        mUserIcon = (SPTImageView) findViewById(R.id.view_home_user_personal_data_user_icon);
        mUserDataCompleted = (SPTTextView) findViewById(R.id.view_home_user_personal_data_user_complete);
        mUserLevel = (SPTTextView) findViewById(R.id.view_home_user_personal_data_user_level);
    }

    /**
     * homeUserStatData must be non-null. The photo is loaded only when its URL is non-empty, so an
     * empty one leaves the icon as the layout or an earlier call left it, while completion and
     * level are overwritten on every call.
     */
    public void setData(HomeUserStatData homeUserStatData) {
        if (!TextUtils.isEmpty(homeUserStatData.getPhoto())) {
            mUserIcon.setAdjustViewXY(true);
            mUserIcon.setImageUrl(homeUserStatData.getPhoto(), SPTImageView.CIRCLE);
        }
        mUserDataCompleted.setText(String.valueOf(homeUserStatData.getCompletion()));
        mUserLevel.setText(homeUserStatData.getLevel());
    }
}
