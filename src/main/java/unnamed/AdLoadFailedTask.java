package unnamed;

/**
 * Hands a load failure to the wrapped listener (posted to the UI thread).
 */
final class AdLoadFailedTask implements Runnable {
    private final AdLoadListenerWrapper wrapper;
    private final int errorCode;

    AdLoadFailedTask(AdLoadListenerWrapper wrapper, int errorCode) {
        this.wrapper = wrapper;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is posted.
        wrapper.listener.failedToReceiveAd(errorCode);
    }
}
