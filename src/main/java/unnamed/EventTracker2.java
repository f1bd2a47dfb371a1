package unnamed;

public class EventTracker2 implements EventReporter {
    @Override
    public void reportDeviceIds() {
        EventTracker.getInstance().record(EventKey.Name.DEVICE_ID, SettingValues.getDeviceId());
        EventTracker.getInstance().record(EventKey.Name.USER_ID, SettingValues.getUserId());
        EventTracker.getInstance().record(EventKey.Name.SESSION_ID, SettingValues.getSessionId());
        EventTracker.getInstance().record(EventKey.Name.SOURCE, SettingValues.getSource());
    }

    @Override
    public void reportSession() {
        ServiceLocator.getTaskListener().notifyReady();
        try {
            EventTracker.getInstance().getReporter().getSession().report();
        } catch (Throwable ignore) {
        }
    }
}
