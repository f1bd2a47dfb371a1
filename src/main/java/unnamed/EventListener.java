/*
 * Callback contract where every method receives an AdRequest2 session and an EventParams payload;
 * some variants also take an event label string, a BaseAdHolder or an AdErrors value, and the
 * lifecycle-style methods cover start, resume, pause, stop, finish, cancel and error.
 */
package unnamed;

import com.skrr.ness.ads.AdErrors;

import unnamed.EventStatistics.EventParams;

public interface EventListener {
    void onStart(AdRequest2 session, EventParams data);

    void onResume(AdRequest2 session, EventParams data);

    void onPause(AdRequest2 session, EventParams data);

    void onStop(AdRequest2 session, EventParams data);

    void onFinish(AdRequest2 session, EventParams data);

    void onEventWithLabel(AdRequest2 session, String event, EventParams data);

    void onEventWithData(AdRequest2 session, BaseAdHolder bean, EventParams data);

    void onEvent(AdRequest2 session, EventParams data);

    void onEventWithSource(AdErrors event, AdRequest2 session, EventParams data);

    void onCancel(AdRequest2 session, EventParams data);

    void onError(AdRequest2 session, EventParams data);
}
