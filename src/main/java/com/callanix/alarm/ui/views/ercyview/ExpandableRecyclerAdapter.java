/*
 * Flattens the parent list into rows, placing each expanded parent's child objects after it, and
 * serves those rows to the RecyclerView as two view types. A tap on a parent holder calls toggle,
 * which flips that parent's stored state, rebuilds every row and redraws the whole list. The
 * insert and remove notifications likewise rebuild everything and ignore the index they are given.
 */
package com.callanix.alarm.ui.views.ercyview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter of parent rows, each followed by its child rows while it is expanded.
 * The parent list given to the constructor is the live model: after changing it, call
 * notifyParentItemRemoved/Inserted.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private final List parents;
    /**
     * Keyed by object identity, so two equal but distinct parents keep separate states. A parent
     * with no entry uses its isInitiallyExpanded value.
     */
    private final Map<Object, Boolean> expanded = new IdentityHashMap<>();
    private final List<Object> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        parents = parentItemList;
        buildRows();
    }

    public abstract ParentViewHolder onCreateParentViewHolder(ViewGroup parent);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem item);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, int position, Object child);

    public List getParentItemList() {
        return parents;
    }

    private boolean isExpanded(ParentListItem item) {
        Boolean state = expanded.get(item);
        return state != null ? state : item.isInitiallyExpanded();
    }

    /**
     * Example: A expanded with children a1 and a2, and B collapsed, give rows [A, a1, a2, B] and a
     * count of 4. A null child list adds nothing.
     */
    private void buildRows() {
        rows.clear();
        for (Object o : parents) {
            ParentListItem parent = (ParentListItem) o;
            rows.add(parent);
            if (isExpanded(parent) && parent.getChildItemList() != null) {
                rows.addAll(parent.getChildItemList());
            }
        }
    }

    void toggle(ParentViewHolder holder, int position) {
        // The position comes from the holder's adapter position, so it indexes the current rows
        // and must point at a parent.
        ParentListItem parent = (ParentListItem) rows.get(position);
        boolean now = !isExpanded(parent);
        expanded.put(parent, now);
        holder.onExpansionToggled(now);
        buildRows();
        notifyDataSetChanged();
    }

    public void notifyParentItemRemoved(int parentIndex) {
        buildRows();
        notifyDataSetChanged();
    }

    public void notifyParentItemInserted(int parentIndex) {
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a ParentListItem counts as a child.
        return rows.get(position) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            ParentViewHolder holder = onCreateParentViewHolder(parent);
            // Only parent holders get the back reference their click handler needs to call toggle.
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ParentListItem) {
            onBindParentViewHolder((ParentViewHolder) holder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((ChildViewHolder) holder, position, row);
        }
    }
}
