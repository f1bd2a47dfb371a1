package unnamed;

/**
 * Filter over records.
 */
public interface RecordFilter {
    /**
     * @param record the record to check.
     * @return whether the record is accepted.
     */
    boolean accept(Record record);
}
