package unnamed;

/**
 * Runs on the ad service's handler after a click postback failed; the stand-in ad view opens nothing.
 */
final class PostbackFailureTask implements Runnable {
    private final PostbackListener listener;

    PostbackFailureTask(PostbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passes false, so the ad controller treats this uri's postback as failed.
        listener.adController.onPostbackDone(listener.uri, false);
    }
}
