/*
 * Runnable that, when run, passes the request held by an IpcRequest to Dispatcher.dispatch.
 */
package unnamed;

final class DispatchTask implements Runnable {
    private final Dispatcher dispatcher;
    private final IpcRequest job;

    DispatchTask(Dispatcher dispatcher, IpcRequest job) {
        this.dispatcher = dispatcher;
        this.job = job;
    }

    @Override
    public final void run() {
        dispatcher.dispatch(job.request);
    }
}
