package unnamed;

/** An ad error with its numeric code. */
public class AdError {
    private final int errorCode;

    /**
     * Only holds the code. AdInterceptor starts with code 0.
     */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
