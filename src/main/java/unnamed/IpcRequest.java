package unnamed;

/**
 * A queued job carrying the request to dispatch.
 */
class IpcRequest {
    final Object request;

    IpcRequest(Object request) {
        // The request is stored as given and may be any object.
        this.request = request;
    }
}
