/*
 * Supplies a ViewPager with one rounded image page per photo bean. Each page is a new SPTImageView
 * that instantiateItem adds to the container and destroyItem removes; the view itself serves as
 * the page key.
 */
package com.rendalix.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.view.SPTImageView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList arrayList;
    /**
     * Selects which bean class the raw list holds: PHOTOLIST1 means PhotolistBean, and any other
     * value means Photolist2Bean.
     */
    private  int mType;
    public static final int PHOTOLIST1 = 1;
    public static final int PHOTOLIST2 = 2;

    public PhotoPagerAdapter(ArrayList arrayList,int type) {
        this.arrayList=arrayList;
        this.mType=type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //这个方法用来实例化页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SPTImageView imageView = new SPTImageView(container.getContext());
        // Both branches do the same work and differ only in the element type used to read getPic,
        // since the two bean classes are distinct.
        if (mType==PHOTOLIST1){
           ArrayList<QueryAPIResult.PhotolistBean> arrayList1=arrayList;
            imageView.setAdjustViewXY(true);
            imageView.setImageUrl(arrayList1.get(position).getPic(), SPTImageView.Round);
            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }else{
            ArrayList<QueryAPIResult.Photolist2Bean> arrayList2=arrayList;
            imageView.setAdjustViewXY(true);
            imageView.setImageUrl(arrayList2.get(position).getPic(), SPTImageView.Round);
            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }

        return imageView;
    }

    //这个方法通过instantiatlteItem方法返回的Key值来判断是否是由它产生的
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

}
