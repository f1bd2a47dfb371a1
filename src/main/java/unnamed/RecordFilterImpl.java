package unnamed;

import android.text.TextUtils;

/** Accepts every record that has an event name. */
public class RecordFilterImpl implements RecordFilter {
    public RecordFilterImpl(AppContextProvider provider) {
    }

    @Override
    public boolean accept(Record record) {
        // Rejects null records and records whose event name is null or empty.
        return record != null && !TextUtils.isEmpty(record.getEventName());
    }
}
