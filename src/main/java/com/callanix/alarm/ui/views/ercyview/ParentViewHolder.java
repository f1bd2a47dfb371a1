package com.callanix.alarm.ui.views.ercyview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a parent row; a tap on it expands or collapses its children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by the adapter when the holder is created; null until then.
     */
    ExpandableRecyclerAdapter adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /** Told the row's new state: true when it is now expanded. */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        // The position is NO_POSITION during layout changes or removal, and a tap is ignored then.
        if (adapter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.toggle(this, getAdapterPosition());
        }
    }
}
