/*
 * Shows a modal two-button confirmation dialog built from a layout the caller supplies. The
 * constructor inflates the layout and routes both buttons to this dialog. The setters replace the
 * description, labels and listeners, and onClick runs the matching listener before dismissing.
 * Back presses and outside taps are ignored, so only the buttons close it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gogo.desktop.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Button noButton;
    private View.OnClickListener noListener;
    private TextView descriptionView;
    private View.OnClickListener yesListener;
    private Button yesButton;

    public ConfirmDialog(Activity activity, int layoutRes) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
        // The layout must contain dialog_desc, btn_yes and btn_no. If either button id is missing,
        // bindViews throws a NullPointerException.
        setContentView(layoutRes);
        // The width fills the window (-1) and the height wraps its content (-2).
        getWindow().setLayout(-1, -2);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        this.descriptionView = (TextView) this.findViewById(R.id.dialog_desc);
        this.yesButton = (Button) this.findViewById(R.id.btn_yes);
        this.noButton = (Button) this.findViewById(R.id.btn_no);
        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
    }

    public void setDescription(int resId) {
        if (resId > 0) {
            this.descriptionView.setText(resId);
        }
    }

    /**
     * A resId of 0 keeps the layout's label, but the listener is always replaced, so passing null
     * clears an earlier one.
     */
    public void setYesButton(int resId, View.OnClickListener onClickListener) {
        if (resId > 0) {
            this.yesButton.setText(resId);
        }
        this.yesListener = onClickListener;
    }

    public void setNoButton(int resId, View.OnClickListener onClickListener) {
        if (resId > 0) {
            this.noButton.setText(resId);
        }
        this.noListener = onClickListener;
    }

    @Override // android.app.Dialog
    public void show() {
        // If the owning activity is finishing, the call returns without showing anything.
        if (this.activity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            if (this.yesListener != null) {
                this.yesListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_no) {
            if (this.noListener != null) {
                this.noListener.onClick(v);
            }
            dismiss();
        }
    }
}
