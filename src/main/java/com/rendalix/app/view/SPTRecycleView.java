/*
 * RecyclerView set up as a vertical staggered grid whose column count comes from XML or
 * setColumnNumber. The layout manager is always the inner ScrollableLayoutManager, which lets
 * setScrollable turn vertical scrolling off. Two divider options are offered: the platform divider
 * between all items, or DividerItemDecorator, which draws a line under every attached child except
 * the last.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

public class SPTRecycleView extends RecyclerView {

  public SPTRecycleView(Context context) {
    super(context);
    init(context, null);
  }

  public SPTRecycleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Tells RecyclerView that adapter changes do not resize the view itself.
    setHasFixedSize(true);

    // The number of Columns
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPTRecycleView);
    // Index 0 of the SPTRecycleView styleable; with no attribute set, the list has one column.
    int column = a.getInt(0, 1);
    setColumnNumber(column);
    a.recycle();
  }

  /**
   * Installs a new layout manager each call, which resets scrolling to enabled; call setScrollable
   * afterwards.
   */
  public void setColumnNumber(int column) {
    ScrollableLayoutManager manager = new ScrollableLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
    // Lets the grid move items between spans to close gaps when items change.
    manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
    setLayoutManager(manager);
  }

  /**
   * Each call adds another decoration, so calling it twice draws every line twice.
   */
  public void drawDivider() {
    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line, null);
    dividerItemDecoration.setDrawable(drawable);
    addItemDecoration(dividerItemDecoration);
  }

  public void drawDividerExceptBottomItem() {
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_line, null);
    addItemDecoration(new DividerItemDecorator(drawable));
  }

  /**
   * The cast holds because setColumnNumber always installs a ScrollableLayoutManager; a layout
   * manager set directly from outside would make it fail.
   */
  public void setScrollable(boolean isScrollable) {
    ScrollableLayoutManager scrollableLayoutManager    =
            (ScrollableLayoutManager) getLayoutManager();
    scrollableLayoutManager.setScrollEnabled(isScrollable);
    setLayoutManager(scrollableLayoutManager);
  }

  private class ScrollableLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Starts true; the flag lives in this manager instance and is lost when setColumnNumber
     * replaces it.
     */
    private boolean isScrollEnabled = true;

    public ScrollableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollableLayoutManager(int spanCount, int orientation) {
      super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean flag) {
      this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
      //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
      return isScrollEnabled && super.canScrollVertically();
    }
  }

  /**
   * Draws the given drawable across the padded width just below each child's bottom margin. It
   * only draws and does not set item offsets.
   */
  public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerItemDecorator(Drawable divider) {
      mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();

      int childCount = parent.getChildCount();
      // Stops at childCount - 2, so the last attached child gets no line; with 3 children, lines
      // are drawn under children 0 and 1. With 0 or 1 children, nothing is drawn.
      for (int i = 0; i <= childCount - 2; i++) {
        View child = parent.getChildAt(i);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        int top = child.getBottom() + params.bottomMargin;
        // Line height is the drawable's intrinsic height.
        int bottom = top + mDivider.getIntrinsicHeight();

        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
      }
    }
  }

}
