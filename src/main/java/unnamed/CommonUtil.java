/*
 * Holds shared constants and unit conversions: a buffer size chosen by whether VersionInfo.sdkInt
 * is below 23, four fixed UUIDs, and millisecond-to-second conversions that pass one sentinel
 * value through unchanged.
 */
package unnamed;

import java.util.UUID;

public final class CommonUtil {

    public static final int    bufferSize            = (VersionInfo.sdkInt < 23) ? 1020 : 6396;
    public static final UUID nilUuid          = new UUID(0l, 0l);
    public static final UUID firstUuid        = new UUID(1186680826959645954L, -5988876978535335093L);
    public static final UUID secondUuid       = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID thirdUuid        = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * Division truncates toward zero: 1999 ms gives 1 s and -1999 ms gives -1 s.
     */
    public static long toSeconds(long milliseconds) {
        return milliseconds != -9223372036854775807L ? (milliseconds / 1000l) : -9223372036854775807L;
    }

    public static long toMillis(long seconds) {
        return seconds != -9223372036854775807L ? (seconds * 1000l) : -9223372036854775807L;
    }
}
