package unnamed;

/** The analytics provider's location-info part (nothing reads it yet). */
public interface LocationInfo {
}
