/*
 * Wraps a version string as a cache-key part: its UTF-8 bytes feed a MessageDigest, and equality
 * and hash follow the string.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A cache-key part made of a version string; equal when the strings are.
 */
public final class VersionAppId implements DigestUpdater {
    private final String version;

    public VersionAppId(String version) {
        this.version = version;
    }

    @Override
    public void update(MessageDigest digester) throws UnsupportedEncodingException {
        // A fixed UTF-8 charset makes the same version produce the same digest bytes whatever the
        // platform's default charset is.
        digester.update(version.getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionAppId && version.equals(((VersionAppId) o).version);
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }
}
