package unnamed;

/**
 * The REST client that asks converter factories for converters.
 */
public final class Retrofit {
}
