package unnamed;

/** The analytics provider's network-info part (nothing reads it yet). */
public interface NetworkInfo {
}
