package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One alarm as the lists show it: a group of alarm times of one scene type (items), or a device
 * calendar event (event) whose reminders are its items. id is the repository's in-memory id, -1
 * until registered.
 */
public class AlarmItem2 implements Cloneable {
    private int id = -1;
    private boolean enabled = true;
    public CalendarEventItem event;
    public List<AlarmItem> items = new ArrayList<>();
    /** The reminders of a calendar alarm (the same list as items); empty for other alarms. */
    public List<AlarmItem> calendarEvents = new ArrayList<>();

    /** The row that a day's list keeps for an ad. */
    public static AlarmItem2 placeholder() {
        AlarmItem2 placeholder = new AlarmItem2(new ArrayList<AlarmItem>());
        // Kind 2 keeps the empty row listed, since isHidden hides only kind 0 rows without items.
        placeholder.itemKind = 2;
        return placeholder;
    }

    /** An alarm with nothing to ring is not listed. */
    public boolean isHidden() {
        // A null items list counts as empty here, so such a group is hidden.
        return itemKind == 0 && (items == null || items.isEmpty());
    }

    public AlarmItem2(List<AlarmItem> items) {
        this.items = items;
    }

    public AlarmItem2(PeriodScene period) {
        items.add(new AlarmItem(period));
    }

    public AlarmItem2(CalendarEventItem event) {
        this.event = event;
        // The reminders are kept in items, and calendarEvents is made the same list object, so a
        // change through either shows in both.
        this.calendarEvents = items;
        // A calendar alarm starts switched off; copy sets the flag again from the source.
        this.enabled = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCalendarAlarm() {
        return event != null;
    }

    public boolean isCalendarScene() {
        return isCalendarAlarm();
    }

    public boolean isHealthGroup() {
        return isCalendarAlarm();
    }

    public CalendarEventItem getEvent() {
        return event;
    }

    public CalendarEventItem getCalendarEvent() {
        return event;
    }

    public CalendarEventItem getHealthScene() {
        return event;
    }

    public List<AlarmItem> getAlarmItems() {
        return items;
    }

    public List<AlarmItem> getItems() {
        return items;
    }

    public void setItems(List<AlarmItem> items) {
        this.items = items;
        // Keeps calendarEvents the same list as items for calendar alarms; for other alarms it
        // stays its own empty list.
        if (event != null) {
            calendarEvents = items;
        }
    }

    /** The scenes of the items, in order. */
    public List<AlarmScene> getScenes() {
        List<AlarmScene> scenes = new ArrayList<>();
        for (AlarmItem item : items) {
            scenes.add(item.scene);
        }
        return scenes;
    }

    public AlarmItem getFirstItem() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    /** The item that rings next, or null when none will ring. */
    public AlarmItem getPrimaryItem() {
        AlarmItem best = null;
        long bestTime = Long.MAX_VALUE;
        // Next times are offsets from now, and a negative one means no ring. With the strict <,
        // the earlier item in the list wins a tie.
        long now = System.currentTimeMillis();
        for (AlarmItem item : items) {
            long next = item.scene.computeNextTime(now);
            if (next >= 0 && next < bestTime) {
                bestTime = next;
                best = item;
            }
        }
        return best;
    }

    public boolean hasTrigger() {
        return getPrimaryItem() != null;
    }

    /** A calendar event is valid with at least one reminder. */
    public boolean isValid() {
        return event != null && !calendarEvents.isEmpty();
    }

    /**
     * Sets only this flag; unlike setEnabled it leaves the items' scenes untouched.
     */
    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The list's on/off switch reads the items' enabled flags; ClockViewRegistry schedules by their vibrate flags.
        for (AlarmItem item : items) {
            item.scene.setEnabled(enabled);
            item.scene.setVibrate(enabled);
        }
    }

    /** Same event and the same reminders. */
    public boolean isSameAs(AlarmItem2 other) {
        // Items are compared by position through their scene text, so the same reminders in
        // another order count as different.
        if (other == null || isCalendarAlarm() != other.isCalendarAlarm()) {
            return false;
        }
        if (isCalendarAlarm() && !event.isSameEvent(other.event)) {
            return false;
        }
        if (items.size() != other.items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).scene.toString().equals(other.items.get(i).scene.toString())) {
                return false;
            }
        }
        return true;
    }

    /** A new scene of the group's type with its defaults, or null for an empty group. */
    public AlarmScene createDefaultScene() {
        AlarmItem first = getFirstItem();
        if (first == null) {
            return null;
        }
        try {
            // Field values come from the first item, and the id is reset so the new scene does not
            // carry that item's id.
            AlarmScene scene = first.scene.copy();
            scene.setSceneId(-1);
            return scene;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public AlarmItem2 copy() throws CloneNotSupportedException {
        List<AlarmItem> list = new ArrayList<>();
        for (AlarmItem item : items) {
            list.add(item.copy());
        }
        AlarmItem2 copy;
        // Calling setItems after the event constructor keeps calendarEvents on the copied list.
        // The enabled flag that the constructor cleared is restored below.
        if (event != null) {
            copy = new AlarmItem2((CalendarEventItem) event.copy());
            copy.setItems(list);
        } else {
            copy = new AlarmItem2(list);
        }
        copy.id = id;
        copy.enabled = enabled;
        copy.itemKind = itemKind;
        return copy;
    }

    public AlarmItem2 duplicate() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are joined with '|' and each scene follows a ';', so the text changes whenever
        // the event or any item does.
        if (event != null) {
            sb.append(event.getEventId()).append('|').append(event.getLabel()).append('|')
                    .append(event.getStartTime()).append('|').append(event.getEndTime()).append('|')
                    .append(event.getAllDay()).append('|').append(event.recurrence).append('|')
                    .append(event.getNote());
        }
        for (AlarmItem item : items) {
            sb.append(';').append(item.scene.toString());
        }
        return sb.toString();
    }

    /** What the row is: 0 an alarm or event, 2 an ad slot, 3 a holiday. */
    public int itemKind = 0;

    public int getItemKind() {
        return itemKind;
    }

    public boolean isHoliday() {
        return itemKind == 3;
    }

    /** The day the list shows the alarm under (yyyy-MM-dd): its event's start, or its next ring. */
    public String getDateKey() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (event != null) {
            c.setTimeInMillis(event.getStartTime());
        } else {
            // Falls back to the first item so that a group that will not ring still gets a day.
            // With no time at all, the key is today.
            AlarmItem item = getPrimaryItem() != null ? getPrimaryItem() : getFirstItem();
            if (item != null) {
                long next = item.scene.computeNextTime(System.currentTimeMillis());
                if (next >= 0) {
                    c.setTimeInMillis(System.currentTimeMillis() + next);
                }
            }
        }
        // Calendar months are 0-based, while formatDate takes 1-based months.
        return AlarmUtils.formatDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
