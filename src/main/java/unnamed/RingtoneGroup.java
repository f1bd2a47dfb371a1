package unnamed;

import com.callanix.alarm.ui.views.ercyview.ParentListItem;

import java.util.List;

public class RingtoneGroup implements ParentListItem {

    private boolean initiallyExpanded;
    public String title;
    private List<RingtoneItem> children;

    public RingtoneGroup(boolean initiallyExpanded, String title, List<RingtoneItem> children) {
        this.initiallyExpanded = initiallyExpanded;
        this.title = title;
        this.children = children;
    }

    @Override
    public List<?> getChildItemList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }
}
