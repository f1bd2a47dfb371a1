package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * Loads the home list: the stored alarms that will ring, soonest first, off the main thread.
 */
public class AlarmListFilter extends AsyncTaskLoader<List<AlarmItem2>> {

    public AlarmListFilter(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // No result is cached, so every start of the loader reads the alarms again.
        forceLoad();
    }

    @Override
    public List<AlarmItem2> loadInBackground() {
        return ClockViewRegistry.getInstance().loadAlarms(getContext(), true);
    }
}
