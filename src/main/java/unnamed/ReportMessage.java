/*
 * Event record whose typed put methods all write through Record.put and return this, so calls
 * chain. Each of the four save variants passes the record to one LoadListener method (flush,
 * store, persist or enqueue), but only while it is unsaved. Every call then tracks the record with
 * EventTracker and sets blocking. toJson writes the event name under "event" before serializing.
 */
package unnamed;

import java.util.Date;

import org.json.JSONObject;

public class ReportMessage extends Record {

    public ReportMessage(int level, String eventName) {
        super(level, eventName);
    }

    /**
     * Hands the record to LoadListener#flush and tracks it.
     */
    public static void saveAndFlush(ReportMessage record) {
        // markSaved runs before the handoff, so a second save skips LoadListener, while tracking
        // and setBlocking still run again.
        if (record.isUnsaved()) {
            record.markSaved();

            LoadListener.getInstance().flush(record);
        }

        EventTracker.getInstance().track(record);
        record.setBlocking(true);
    }

    /**
     * Hands the record to LoadListener#store and tracks it.
     */
    public static void saveAndStore(ReportMessage record) {
        if (record.isUnsaved()) {
            record.markSaved();
            LoadListener.getInstance().store(record);
        }

        EventTracker.getInstance().track(record);
        record.setBlocking(true);
    }

    /**
     * Hands the record to LoadListener#persist and tracks it.
     */
    public static void saveAndPersist(ReportMessage record) {
        if (record.isUnsaved()) {
            record.markSaved();
            LoadListener.getInstance().persist(record);
        }

        EventTracker.getInstance().track(record);
        record.setBlocking(true);
    }

    /**
     * Hands this record to LoadListener#enqueue and tracks it.
     */
    public void save() {
        if (this.isUnsaved()) {
            this.markSaved();
            LoadListener.getInstance().enqueue(this);
        }

        EventTracker.getInstance().track(this);
        this.setBlocking(true);
    }

    @Override
    public Record build() {
        // build delegates to send, and send calls Record.build through super rather than
        // this.build, so the two do not loop and send returns the record typed as ReportMessage.
        return this.send();
    }

    //region new Method

    public ReportMessage putBoolean(String key, Boolean value) {
        super.put(key, value);
        return this;
    }

    public ReportMessage putNumber(String key, Number value) {
        super.put(key, value);
        return this;
    }

    public ReportMessage putString(String key, String value) {
        super.put(key, value);
        return this;
    }

    public ReportMessage putDate(String key, Date value) {
        super.put(key, value);
        return this;
    }

    public ReportMessage setBlocking(boolean blocking) {
        // Calls super.applyBlocking directly, because this class's applyBlocking override
        // delegates back to setBlocking.
        super.applyBlocking(blocking);
        return this;
    }
    //endregion

    //region Override Method

    @Override
    public JSONObject toJson() {
        // The "event" key is written into the record's own data, so calling toJson also changes
        // the record.
        this.putString("event", eventName);

        return super.toJson();
    }

    @Override
    public ReportMessage put(String key, Boolean value) {
        return this.putBoolean(key, value);
    }

    @Override
    public ReportMessage put(String key, Number value) {
        return this.putNumber(key, value);
    }

    @Override
    public ReportMessage put(String key, String value) {
        return this.putString(key, value);
    }

    @Override
    public ReportMessage put(String key, Date value) {
        return this.putDate(key, value);
    }

    @Override
    public Record applyBlocking(boolean blocking) {
        return this.setBlocking(blocking);
    }

    //endregion

    //region Override & Final Method

    public ReportMessage send() {
        super.build();
        return this;
    }

    //endregion
}
