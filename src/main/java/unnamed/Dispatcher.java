package unnamed;

/**
 * Dispatches a request to its handler.
 */
interface Dispatcher {
    /**
     * The request is an untyped Object; each implementation decides what it handles.
     */
    void dispatch(Object request);
}
