package unnamed;

/**
 * Makes a file name key from an image URI.
 */
public interface KeyGenerator {
    /**
     * Returns the file name key for the given image URI.
     */
    String generate(String imageUri);
}
