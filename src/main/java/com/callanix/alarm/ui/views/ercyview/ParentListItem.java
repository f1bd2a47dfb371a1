package com.callanix.alarm.ui.views.ercyview;

import java.util.List;

/**
 * A parent row of an ExpandableRecyclerAdapter: its child rows and whether it starts expanded.
 */
public interface ParentListItem {
    List<?> getChildItemList();

    /**
     * Read only until the row is first toggled; after that the adapter keeps its own state.
     */
    boolean isInitiallyExpanded();
}
