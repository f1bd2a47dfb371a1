package unnamed;

/**
 * Runs on the ad service's handler after a click postback succeeded.
 */
final class PostbackSuccessTask implements Runnable {
    private final PostbackListener listener;

    PostbackSuccessTask(PostbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passes true, so the ad controller treats this uri's postback as succeeded.
        listener.adController.onPostbackDone(listener.uri, true);
    }
}
