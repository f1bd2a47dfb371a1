/*
 * Dialog whose content comes from a fixed layout filled by the nested Builder. The Builder
 * collects the title, message or custom content view, up to two buttons and an optional checkbox
 * tip. create() inflates the layout, shows or hides each part based on what was set, and stores
 * the root view on both the dialog and the builder. The dialog then reads the checkbox state
 * through isChecked and can route the back key to an OnBackListener.
 */
package com.callanix.alarm.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.core.R;

public class NormalDialog extends Dialog {

    private OnBackListener mListener;
    /**
     * Set by Builder.create; isChecked looks up the checkbox in it.
     */
    public View mRootView ;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int theme) {
        super(context, theme);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // Builder.create uses this constructor.
        setOwnerActivity((Activity) context);
    }

    protected NormalDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns false for a dialog not built by the Builder, since mRootView is then null.
     */
    public boolean isChecked (){
        if(mRootView == null ){
            return false ;
        }
        CheckBox mCheckBox = (CheckBox) mRootView.findViewById(R.id.checkbox);
        return mCheckBox.isChecked() ;
    }

    public interface OnBackListener {
        public void onBackPressed();
    }

    public void setOnBackListener(OnBackListener l) {
        this.mListener = l;
    }

    /**
     * With a listener set, the back key only calls it and the dialog is not cancelled; closing is
     * left to the listener.
     */
    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Setters can be chained in any order; nothing is read until create(). An unset button or tip
     * stays null, and that hides its view.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String message;
        private View mContentView;
        private String mLBtnText;
        private String mRBtnText;
        private String mTip;
        private DialogInterface.OnClickListener mLBtnClickListener;
        private DialogInterface.OnClickListener mRBtnClickListener;
        /**
         * -1 means no banner image; no setter here changes it, so the banner view is hidden.
         */
        private int mBanner = -1;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) mContext.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.mTitle = (String) mContext.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTip(int title) {
            this.mTip = (String) mContext.getText(title);
            return this;
        }

        public Builder setTip(String title) {
            this.mTip = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.mContentView = v;
            return this;
        }

        /**
         * The positive button fills the left/ok slot; setNegativeButton fills the right/cancel
         * slot.
         */
        public Builder setPositiveButton(int leftBtnText, OnClickListener listener) {
            this.mLBtnText = (String) mContext.getText(leftBtnText);
            this.mLBtnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String leftBtnText, OnClickListener listener) {
            this.mLBtnText = leftBtnText;
            this.mLBtnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int leftBtnText, OnClickListener listener) {
            this.mRBtnText = (String) mContext.getText(leftBtnText);
            this.mRBtnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String leftBtnText, OnClickListener listener) {
            this.mRBtnText = leftBtnText;
            this.mRBtnClickListener = listener;
            return this;
        }

        public View mRootView;

        /**
         * Inflates a new layout on each call, so each call returns a separate dialog and
         * overwrites this builder's mRootView.
         */
        public NormalDialog create() {
            LayoutInflater activity = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NormalDialog dialog = new NormalDialog(mContext, com.alarmclock.alarm.R.style.Dialog);
            final View layout = activity.inflate(com.alarmclock.alarm.R.layout.dialog_normal_layout, null);
            dialog.mRootView = layout;
            this.mRootView = layout;
            // The same layout is passed to setContentView at the end of create, after all parts
            // are configured.
            dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // set the dialog title
            ((TextView) layout.findViewById(com.orange.integral.R.id.tv_title)).setText(mTitle);
            // set the confirm button
            if (mLBtnText != null) {
                ((TextView) layout.findViewById(com.alarmclock.alarm.R.id.dialog_warning_ok_text)).setText(mLBtnText);
                // Without a listener, the ok button shows its text but has no click handler and no
                // ripple color.
                if (mLBtnClickListener != null) {
                    ((RippleRelativeLayout) layout.findViewById(com.alarmclock.alarm.R.id.btn_ok)).getEffect()
                            .setColor(mContext.getResources().getColor(com.alarmclock.alarm.R.color.dialog_ok_text));
                    layout.findViewById(com.alarmclock.alarm.R.id.btn_ok).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener runs 200 ms after the tap, and the dialog is
                                    // not dismissed automatically; the listener must do it.
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLBtnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    }, 200);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(com.alarmclock.alarm.R.id.btn_ok).setVisibility(View.GONE);
            }
            // set the cancel button
            if (mRBtnText != null) {
                ((TextView) layout.findViewById(com.alarmclock.alarm.R.id.dialog_warning_cancel_text)).setText(mRBtnText);
                ((RippleRelativeLayout) layout.findViewById(com.alarmclock.alarm.R.id.btn_cancel)).getEffect()
                        .setColor(mContext.getResources().getColor(com.alarmclock.alarm.R.color.dialog_ok_text));
                // The cancel ripple is colored whenever the button has text, even when no listener
                // is attached.
                if (mRBtnClickListener != null) {
                    layout.findViewById(com.alarmclock.alarm.R.id.btn_cancel).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRBtnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    }, 200);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(com.alarmclock.alarm.R.id.btn_cancel).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(com.alarmclock.alarm.R.id.tv_description)).setText(message);
            } else if (mContentView != null) {
                // A custom content view is used only when no message is set. It hides the title
                // and ok section and replaces every child of layout_root.
                layout.findViewById(com.orange.integral.R.id.tv_title).setVisibility(View.GONE);
                layout.findViewById(com.alarmclock.alarm.R.id.layout_ok_function).setVisibility(View.GONE);
                ((LinearLayout) layout.findViewById(com.alarmclock.alarm.R.id.layout_root)).removeAllViews();
                ((LinearLayout) layout.findViewById(com.alarmclock.alarm.R.id.layout_root)).addView(mContentView,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            ImageView imageView = (ImageView) layout.findViewById(com.alarmclock.alarm.R.id.iv_banner);
            if (mBanner == -1) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(mBanner);
            }
            // The checkbox appears only with a tip; isChecked on the dialog reports its state
            // later.
            if (mTip == null) {
                layout.findViewById(R.id.checkbox).setVisibility(View.GONE);
            } else {
                CheckBox mCheckBox = (CheckBox) layout.findViewById(R.id.checkbox);
                mCheckBox.setVisibility(View.VISIBLE);
                mCheckBox.setText(mTip);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
