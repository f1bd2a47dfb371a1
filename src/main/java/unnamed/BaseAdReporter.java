package unnamed;

/** Base of the ad stats writers. */
public class BaseAdReporter {
}
