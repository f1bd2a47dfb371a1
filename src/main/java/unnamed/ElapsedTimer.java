package unnamed;

/** Time counted by the stopwatch, in milliseconds, with the texts shown for it. */
public class ElapsedTimer {
    public long elapsedMillis;
    /** 0 shows hundredths after the seconds; any other mode shows the seconds only. */
    public int displayMode;

    public void addElapsed(long millis) {
        elapsedMillis += millis;
    }

    public void clear() {
        elapsedMillis = 0;
    }

    public ElapsedTimer copy() {
        ElapsedTimer copy = new ElapsedTimer();
        copy.elapsedMillis = elapsedMillis;
        // The copy keeps displayMode as well, so subtract() returns this timer's mode.
        copy.displayMode = displayMode;
        return copy;
    }

    /** The time from other to this one, e.g. a lap's own length from the lap before it. */
    public ElapsedTimer subtract(ElapsedTimer other) {
        ElapsedTimer delta = copy();
        // The result is negative when other holds more time than this one.
        delta.elapsedMillis -= other.elapsedMillis;
        return delta;
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public String formatSeconds() {
        // For example, 3,725,400 ms is 3725 s, shown as "1:02:05".
        long seconds = elapsedMillis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Hundredths of a second, two digits. */
    public String formatTenMillis() {
        // For example, 1,234 ms gives 123 hundredths, shown as "23".
        return String.format("%02d", elapsedMillis / 10 % 100);
    }

    public String getSeconds() {
        return formatSeconds();
    }

    public String getHundredths() {
        return formatTenMillis();
    }
}
