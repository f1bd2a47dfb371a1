/*
 * AsyncTask that runs a kit's background initialisation and reports how it ended. doInBackground
 * does the kit's work only if the kit says it is required. onPostExecute passes the result first
 * to the kit and then to the callback's success. onCancelled passes it to the kit and then reports
 * a CancellationException as failure. getDependencies returns the live collection, so callers add
 * to it directly.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;

/**
 * Runs a kit's doInBackground off the main thread and reports the result to the kit and to its
 * initialisation callback.
 */
class InitializationWorker<Result> extends AsyncTask<Void, Void, Result> {
    private final Kit<Result> kit;
    private final Collection<Dependency> dependencies = new ArrayList<>();

    InitializationWorker(Kit<Result> kit) {
        this.kit = kit;
    }

    Collection<Dependency> getDependencies() {
        return dependencies;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // When no initialisation is required the result is null, and success still receives that
        // null.
        return kit.isInitializationRequired() ? kit.doInBackground() : null;
    }

    @Override
    protected void onPostExecute(Result result) {
        kit.onPostExecute(result);
        kit.initializationCallback.success(result);
    }

    @Override
    protected void onCancelled(Result result) {
        kit.onCancelled(result);
        kit.initializationCallback.failure(new CancellationException(kit.getIdentifier() + " Initialization was cancelled"));
    }
}
