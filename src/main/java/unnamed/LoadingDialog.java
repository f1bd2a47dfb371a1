package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small spinner shown while an ad opens. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        // The spinner is the whole content; no title or text is set.
        setContentView(new ProgressBar(context));
    }
}
