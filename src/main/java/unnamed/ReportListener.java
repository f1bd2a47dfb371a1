package unnamed;

/** Sees AliveReporter's "alive" and "active" messages before they are sent. */
public interface ReportListener {
    void onReport(ReportMessage message);

    void onActive(ReportMessage message);
}
