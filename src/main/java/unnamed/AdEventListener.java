package unnamed;

import android.view.View;

/**
 * An interface that listens to ad events.
 */
public interface AdEventListener {

    void onAdEvent(String eventId, View view, int x, int y);
}
