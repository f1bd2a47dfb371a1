package unnamed;

class FailedAdNotifier implements Runnable {

    final AdLoader owner;
    final int errorCode;

    FailedAdNotifier(AdLoader loader, int errorCode) {
        owner = loader;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.failedToReceiveAd(errorCode);
        }
    }
}
