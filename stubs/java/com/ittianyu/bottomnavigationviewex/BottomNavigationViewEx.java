// Stand-in for com.ittianyu:bottomnavigationviewex (not served at Maven Central): the members the
// app calls, over the design library's BottomNavigationView and its item views.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View item(int i, int id) {
        return ((ViewGroup) getChildAt(0)).getChildAt(i).findViewById(id);
    }

    /**
     * false gives the checked label the size of the unchecked one, so nothing grows on selection.
     */
    public void enableAnimation(boolean enable) {
        // true returns at once and never puts back a large-label size that an earlier false
        // shrank. The library instead restores the sizes and shift it recorded. Here false only
        // matches the label sizes, while the library also zeroes the shift and scaling.
        if (enable) return;
        for (int i = 0; i < getMenu().size(); i++) {
            TextView small = (TextView) item(i, android.support.design.R.id.smallLabel);
            ((TextView) item(i, android.support.design.R.id.largeLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
        }
    }

    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setIconVisibility(boolean visibility) {
        for (int i = 0; i < getMenu().size(); i++) {
            item(i, android.support.design.R.id.icon).setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextVisibility(boolean visibility) {
        setLabelVisibilityMode(visibility ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    /**
     * Size in sp for both labels of every item.
     */
    public void setTextSize(float sp) {
        for (int i = 0; i < getMenu().size(); i++) {
            ((TextView) item(i, android.support.design.R.id.smallLabel)).setTextSize(sp);
            ((TextView) item(i, android.support.design.R.id.largeLabel)).setTextSize(sp);
        }
    }
}
