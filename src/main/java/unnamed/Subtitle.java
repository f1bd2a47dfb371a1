/*
 * An abstract view of timed subtitle events: event times looked up by index, and the cues to show
 * at a given time.
 */
package unnamed;

import java.util.List;

/**
 * Timed subtitle texts.
 */
public interface Subtitle {
    int getEventTimeCount();

    long getEventTime(int index);

    int getNextEventTimeIndex(long timeUs);

    List<TextLayoutBase> getCues(long timeUs);
}
