/*
 * Strips the directory part and the last extension from a path.
 */
package unnamed;

/**
 * File name helpers.
 */
public class FileNames {
    /** "/music/Song.mp3" gives "Song". */
    public static String getFileNameWithoutExtension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole, so "/a/.hidden" gives ".hidden", while "a.b.c"
        // gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
