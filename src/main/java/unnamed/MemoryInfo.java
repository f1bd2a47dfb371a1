/*
 * Reads the first line of /proc/meminfo and converts its value from kilobytes to bytes.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/** Total device memory in bytes, read from /proc/meminfo (0 when unreadable). */
public class MemoryInfo {
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                // Every non-digit is removed before parsing, so "MemTotal: 2048 kB" gives 2048 ×
                // 1024 bytes. If the first line is not MemTotal, or any exception occurs, the
                // result is 0.
                return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
            }
        } catch (Exception e) {
            // unreadable: 0
        }
        return 0;
    }
}
