/*
 * Immutable value pairing a Base64-encoded ID string with a flag for whether the IDFA was
 * collected.
 */
package unnamed;

public class BidToken {

    private final boolean idfaCollected;
    private final String base64Id;

    /**
     * Package-private, so only code in this package creates tokens.
     */
    BidToken(String base64EncodedId, boolean isIdfaCollected) {
        base64Id = base64EncodedId;
        idfaCollected = isIdfaCollected;
    }

    public String getBase64EncodedId() {
        return base64Id;
    }

    public boolean isIdfaCollected() {
        return idfaCollected;
    }

    @Override
    public String toString() {
        return "BidToken{mBase64EncodedId='" + base64Id + '\'' + ", mIsIdfaCollected=" + idfaCollected + '}';
    }

}
