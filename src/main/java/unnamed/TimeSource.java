/*
 * Clock abstraction giving the current timestamp, the time elapsed since a timestamp, and an
 * active flag.
 */
package unnamed;

public interface TimeSource {
    /**
     * 返回当前时间戳。
     */
    public long getCurrentTime();

    /**
     * 返回自给定时间戳后经过的时间。
     */
    public long elapsedSince(long time);

    public boolean isActive();
}
