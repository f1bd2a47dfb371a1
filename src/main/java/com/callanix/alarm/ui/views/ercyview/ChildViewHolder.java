package com.callanix.alarm.ui.views.ercyview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for a child row; adds nothing beyond the wrapped itemView.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Construction of a ViewHolder with the specified itemView.
     *
     * @param itemView The view that you want the ViewHolder to wrap.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
