package unnamed;

/** Day-of-year marks by key (PackageHelper's daily limit). */
public interface DailyMarkStore {
    /**
     * dayOfYear is a value of Calendar.DAY_OF_YEAR.
     */
    void put(String key, int dayOfYear);

    /**
     * Gives defaultValue when nothing is stored under the key.
     */
    int get(String key, int defaultValue);
}
