package unnamed;

/** The analytics provider's config-info part (BaseInitializer backs it with a Logger). */
public interface ConfigInfo {
}
