package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.crashlytics.android.answers.SessionEvent;

class SessionLifecycleCallbacks
  extends ActivityLifecycleDispatcher.ActivityLifecycleAdapter
{
  private final SessionAnalytics sessionAnalytics;
  private final SessionRecorder sessionRecorder;
  
  public SessionLifecycleCallbacks(SessionAnalytics analytics, SessionRecorder recorder)
  {
    sessionAnalytics = analytics;
    sessionRecorder = recorder;
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
  
  @Override
  public void onActivityDestroyed(Activity activity) {}
  
  @Override
  public void onActivityPaused(Activity activity)
  {
    sessionAnalytics.logEvent(activity, SessionEvent.Type.PAUSE);
    sessionRecorder.stop();
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    sessionAnalytics.logEvent(activity, SessionEvent.Type.RESUME);
    sessionRecorder.start();
  }
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  @Override
  public void onActivityStarted(Activity activity)
  {
    sessionAnalytics.logEvent(activity, SessionEvent.Type.START);
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
    sessionAnalytics.logEvent(activity, SessionEvent.Type.STOP);
  }
}
