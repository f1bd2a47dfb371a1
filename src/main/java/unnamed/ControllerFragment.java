/*
 * Ties a Presenter's lifecycle to this support Fragment. onStart starts it and onStop stops it.
 * onDestroy destroys it and drops the reference, so later callbacks skip it. The listener is only
 * stored for callers to read.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

public class ControllerFragment extends Fragment {
    private PresenterListener listener;
    private Presenter presenter;

    public Presenter getPresenter() {
        return this.presenter;
    }

    public PresenterListener getListener() {
        return this.listener;
    }

    public void setListener(PresenterListener presenterListener) {
        this.listener = presenterListener;
    }

    public ControllerFragment() {
        this(new Presenter());
    }

    /**
     * Android recreates fragments through the no-argument constructor, which builds a fresh
     * Presenter, so an injected presenter does not survive recreation.
     */
    @SuppressLint("ValidFragment")
    public ControllerFragment(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.destroy();
            this.presenter = null;
        }
    }
}
