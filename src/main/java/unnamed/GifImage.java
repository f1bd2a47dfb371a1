package unnamed;

/**
 * An animated GIF image (a type held by {@link DrawableResource}).
 */
public class GifImage {
}
