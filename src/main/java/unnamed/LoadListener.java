/*
 * Singleton queue of cache items built from records. enqueue, store and persist each add a record
 * and post one delayed upload if none is pending, while flush adds a record and uploads at once.
 * upload cancels any pending task and moves the whole queue into a batch under the lock. It then
 * passes the batch to a new ReportUploader, with this object as the callback. A failed batch
 * returns to the head of the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of saved records. Records are collected for BATCH_DELAY_MS and then sent together by
 * ReportUploader; flush sends at once. A failed batch goes back into the queue.
 */
public class LoadListener implements LoadCallback {
    static final long BATCH_DELAY_MS = 10000;
    private static LoadListener instance;

    private final List<CacheItem> queue = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays true while uploadTask is posted. upload clears it, so the next add schedules a new
     * task.
     */
    private boolean scheduled;
    private int maxCacheBytes;
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    public static synchronized LoadListener getInstance() {
        if (instance == null) {
            instance = new LoadListener();
        }
        return instance;
    }

    /** Most bytes of record JSON kept waiting; the oldest records go first (0: no limit). */
    void setMaxCacheBytes(int maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
    }

    private synchronized void add(Record record) {
        queue.add(EventTracker.getInstance().toCacheItem(record));
        trim();
    }

    private void trim() {
        if (maxCacheBytes <= 0) return;
        int total = 0;
        for (CacheItem item : queue) total += item.getJson().toString().length();
        // size() > 1 always keeps the newest item, even one larger than the limit. Example: with a
        // limit of 100, items of 60, 50 and 30 characters total 140, so the 60 is dropped and 80
        // remain.
        while (total > maxCacheBytes && queue.size() > 1) {
            total -= queue.remove(0).getJson().toString().length();
        }
    }

    public void enqueue(Record record) {
        add(record);
        schedule();
    }

    public void store(Record record) {
        add(record);
        schedule();
    }

    public void persist(Record record) {
        add(record);
        schedule();
    }

    public void flush(Record record) {
        add(record);
        upload();
    }

    private synchronized void schedule() {
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(uploadTask, BATCH_DELAY_MS);
        }
    }

    public void upload() {
        List<CacheItem> batch;
        synchronized (this) {
            handler.removeCallbacks(uploadTask);
            scheduled = false;
            if (queue.isEmpty()) return;
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        // Runs outside the lock, so records added during the upload go into the now-empty queue.
        new ReportUploader(this).upload(batch);
    }

    synchronized int size() {
        return queue.size();
    }

    @Override
    public void onSuccess(List<CacheItem> records) {
    }

    @Override
    public synchronized void onError(List<CacheItem> records, String message) {
        if (records != null) {
            // Index 0 puts the failed records ahead of newer ones, so trim drops them first.
            queue.addAll(0, records);
            trim();
        }
    }
}
