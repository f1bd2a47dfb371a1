package unnamed;

public class EventRouter implements TrackListener {
    private volatile static EventRouter instance = null;

    private EventRouter() {
    }

    public static TrackListener getInstance() {
        if (instance == null) {
            synchronized (EventRouter.class) {
                if (instance == null)
                    instance = new EventRouter();
            }
        }
        return instance;
    }

    @Override
    public void onChunk(int id, ServiceLocator.TaskListener listener,boolean flag) {
        ServiceLocator.getLocator().onChunk(id, listener,flag);
    }

    @Override
    public void onError(ServiceLocator.TaskListener2 listener) {
        ServiceLocator.getLocator().onError(listener);
    }
}
