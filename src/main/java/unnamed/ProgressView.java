/*
 * Contract for a view that shows progress and messages and exposes its root view and context.
 */
package unnamed;

import android.content.Context;

import com.callanix.alarm.ui.views.main.RootView;

public interface ProgressView {
    void showProgress();
    void hideProgress();
    RootView getRootView();

    void clearMessage();

    void showMessage(String message);

    Context getContext();
}
