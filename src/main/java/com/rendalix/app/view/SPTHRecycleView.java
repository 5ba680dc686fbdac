/*
 * A RecyclerView that sets up its own layout manager. By default it uses a horizontal staggered
 * grid whose span count comes from XML. On request it switches to a horizontal GridLayoutManager
 * with a GridPagerSnapHelper attached. Every constructor runs init, so the staggered layout is in
 * place before any caller switches modes, and each setter replaces the previous layout manager.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridPagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.rendalix.app.R;

// 自動產生欄位數的指定的RecycleView，可指定水平方向移動及分頁api
public class SPTHRecycleView extends RecyclerView {

    public SPTHRecycleView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setHasFixedSize(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPTRecycleView);
        // Reads index 0 of the SPTRecycleView styleable; with no attrs, or with the attribute
        // unset, the view gets 1 span.
        int column = typedArray.getInteger(0, 1);
        setColumnNumber(column);
        typedArray.recycle();
    }

    // 自動產生欄位數，0為水平方向，1為垂直方向
    public void setColumnNumber(int column) {
        // column is the span count. Orientation is HORIZONTAL in every case, so the spans are
        // rows, e.g. 2 gives two rows that scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        setLayoutManager(layoutManager);
    }

    public void setScrollPagerMode(Context context, final int column) {
        GridLayoutManager gridManager = new GridLayoutManager(context, column, RecyclerView.HORIZONTAL, false);
        setLayoutManager(gridManager);

        GridPagerSnapHelper configChangesFix = new GridPagerSnapHelper();
        configChangesFix.attachToRecyclerView(this);
    }

}
