/*
 * Shared base for the list adapters: it holds the backing list, the context and the screen size in
 * pixels, reports the item count from the list, and lets callers swap in or read back the list.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseRecyclerViewItem> {
    private static final String TAG = "BaseRecyclerViewAdapter";

    protected ArrayList list;
    protected Context context;
    protected int diWidth;
    protected int diHeight;
    protected Boolean isShowMatchLayout;

    protected abstract class BaseRecyclerViewItem extends RecyclerView.ViewHolder {
        public BaseRecyclerViewItem(View itemView) {
            super(itemView);
        }
    }

    /**
     * Screen width and height are read only once, here, so a later rotation does not update them.
     */
    public BaseRecyclerViewAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        this.diWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.diHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The argument must be an ArrayList or the cast throws ClassCastException; every row is then
     * rebound.
     */
    public void setList(List list) {
        this.list = (ArrayList) list;
        notifyDataSetChanged();
    }

    public ArrayList getAllList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
