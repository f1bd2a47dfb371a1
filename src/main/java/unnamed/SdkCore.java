package unnamed;

/**
 * The SDK core that a JSON request answers for.
 */
class SdkCore {
}
