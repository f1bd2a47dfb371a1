package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * 跟踪统计app行为
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ForegroundTracker extends BaseTracker {
    private int activityCount = 0;
    private long sessionTimeout = Analytics.SESSION_TIMEOUT_MS;
    private boolean configChanging = false;
    private boolean pendingResume = false;//进入前台标志
    private boolean inForeground = false;//前台状态
    private ActivityFilter foregroundChecker;
    private long lastStopTime = 0L;//最后一次转入后台时间

    public ForegroundTracker(Analytics analytics, TrackerHost host) {
        super(analytics, host);
    }


    private ActivityFilter getForegroundChecker() {
        if(foregroundChecker == null){
            foregroundChecker = host.getSettings().getActivityFilter();
        }
        if(foregroundChecker == null){
            foregroundChecker = new ActivityFilter() {
                @Override
                public boolean canShow(Activity a) {
                    return true;
                }
                @Override
                public boolean isAppEntry(Activity a) {
                    return false;
                }
            };
        }
        return foregroundChecker;
    }

    private AppTimer getTimer(){
        AppTimer timer = host.findTimer(511, "app_timer");
        return timer == null?host.createTimer(511, "app_timer"):timer;
    }

    @Override
    public void resetTimer() {
        getTimer().reset();
    }


    boolean isTracked(Activity a){
        return getForegroundChecker().canShow(a);
    }

    /** 创建时 */
    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        if(getForegroundChecker().isAppEntry(a)) {
            host.newEvent(511, "app_create").send();
        }
    }
    /** app切换到前台时记录一次 */
    @Override
    public void onActivityResumed(Activity a) {
        if(isTracked(a)) {
            if(pendingResume && isForeground(a)) {
                inForeground = true;
                Logger.info(Analytics.TAG,"[App时长统计,进入前台]");

                getTimer().start();
                analytics.cancel(657);
                host.getSessionRecorder().stop();
                //记录前台切换事件
                host.newEvent(511, "app_show").send();
                //距上次进入后台超过会话间隔时，记录新会话事件
                if(Math.abs(System.currentTimeMillis() - lastStopTime) >= sessionTimeout){
                    host.newEvent(511, "app_resumed").send();
                }
            }
            if(inForeground)
                pendingResume = false;
        }
    }
    /** 当启动/恢复/切换Activity的时候调用*/
    @Override
    public void onActivityStarted(Activity a) {
        if(isTracked(a)) {
            if(activityCount==0 || !inForeground){
                pendingResume = true;
            }
            if(configChanging){
                configChanging = false;
                return;
            }
            if(activityCount < 0){
                activityCount = 0;
            }
            ++activityCount;
        }
    }
    @Override
    public void onActivityStopped(Activity a) {
        if(isTracked(a)){
            if(a.isChangingConfigurations()){
                configChanging = true;
                return;
            }
            --activityCount;
            if(activityCount == 0){
                inForeground = false;
                getTimer().stop();
                Logger.info(Analytics.TAG,"[App时长统计,进入后台time:" + getTimer().getElapsedTime() + "])");

                analytics.schedule(657, this);
                host.getSessionRecorder().start();
                lastStopTime = System.currentTimeMillis();
            }
        }
    }
}
