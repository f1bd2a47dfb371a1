/*
 * Subtitle with one event at time 0 and a cue list that never changes. getCues returns the same
 * list for any time, and -1 means no later event exists.
 */
package unnamed;

import java.util.List;

final class StaticSubtitleSet implements Subtitle {
    private final List<TextLayoutBase> cues;

    public StaticSubtitleSet(List<TextLayoutBase> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public List<TextLayoutBase> getCues(long timeUs) {
        return this.cues;
    }
}
