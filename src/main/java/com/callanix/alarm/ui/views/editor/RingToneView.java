/*
 * Builds a collapsible ringtone list. initialRingtoneList inflates a header and list block, adds
 * one row per map entry, reveals the check mark on rows whose URI path matches the current
 * ringtone, and toggles the list open or closed when the header is tapped. Each row comes from
 * getSingleRingtoneItem and holds a title plus a hidden check image. A tap on a row reports the
 * choice through the registered ItemClickedEvent and moves the visible check mark, using the
 * shared mSelectedView field.
 */
package com.callanix.alarm.ui.views.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;

import java.util.Map;

import unnamed.DensityUtils;
import unnamed.ThreadUtils;

public class RingToneView extends LinearLayout
{
    /**
     * Listener supplied by setItemClickedEvent. While it is null, a row tap neither reports the
     * choice nor moves the check mark.
     */
    private ItemClickedEvent mItemClickedEvent = null;
    /**
     * Check image currently shown. It is hidden when a different row is reported, then replaced by
     * that row's image.
     */
    private View mSelectedView = null;

    public void setItemClickedEvent(ItemClickedEvent itemClickedEvent)
    {
        mItemClickedEvent = itemClickedEvent;
    }

    public interface ItemClickedEvent
    {
        /**
         * Receives the tapped row's title and URI, exactly as they were passed to
         * getSingleRingtoneItem.
         */
        void onItemClicked(Context context, String name, Uri uri);
    }

    public RingToneView(Context context)
    {
        super(context);
    }

    public RingToneView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RingToneView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RingToneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call inflates a new block and appends it, so calling twice shows two lists. The
     * ringtoneUri path is read once per map entry, so it must not be null when the map has
     * entries.
     */
    public void initialRingtoneList(Map<Uri, String> map, final String ringtoneTitle, Uri ringtoneUri)
    {
        // Inflated with no parent; the block is attached by addView at the end of this method.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_edit_ringtone, null);
        ((TextView)view.findViewById(com.orange.integral.R.id.tv_title)).setText(ringtoneTitle);
        final LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout_content);
        for(Map.Entry<Uri, String> item : map.entrySet())
        {
            RelativeLayout singleRingtoneItem = getSingleRingtoneItem(item.getValue(), item.getKey());
            layout.addView(singleRingtoneItem);
            // Width is set after addView because a freshly created row only gets layout params
            // once it is added to a parent.
            singleRingtoneItem.getLayoutParams().width = LayoutParams.MATCH_PARENT;


            // Only the path parts are compared, so two URIs that differ in scheme or authority but
            // share a path both count as the current ringtone.
            if(!item.getKey().getPath().equals(ringtoneUri.getPath())) continue;
            // Finds the row's ImageView child, its check mark, shows it and records it as the
            // selected view.
            for(int i=0; i<singleRingtoneItem.getChildCount(); i++)
            {
                if (singleRingtoneItem.getChildAt(i) instanceof ImageView)
                {
                    singleRingtoneItem.getChildAt(i).setVisibility(VISIBLE);
                    mSelectedView = singleRingtoneItem.getChildAt(i);
                }
            }
        }

        final ImageView hideListView = (ImageView)view.findViewById(R.id.iv_collect);
        // Header tap flips the list: a visible list becomes GONE with the down arrow, a hidden one
        // becomes VISIBLE with the up arrow.
        view.findViewById(com.core.R.id.layout_title).setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (layout.getVisibility() == View.VISIBLE)
                {
                    layout.setVisibility(View.GONE);
                    hideListView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_ringtone_down));
                }
                else
                {
                    layout.setVisibility(View.VISIBLE);
                    hideListView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_ringtone_up));
                }
            }
        });
        addView(view);
    }

    /**
     * Builds one row: a ripple container with a left-aligned title and a right-aligned, vertically
     * centred check image that starts GONE.
     */
    private RelativeLayout getSingleRingtoneItem(final String title, final Uri uri)
    {
        RippleRelativeLayout layout = new RippleRelativeLayout(getContext());
        layout.getEffect().setColor(getContext().getResources().getColor(R.color.common_press_state));

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(title);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(16);

        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_ringtone_selected));
        imageView.setVisibility(GONE);

        layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The work is handed to ThreadUtils.runDelayed with 200, after which the listener
                // is called and the check mark is moved.
                ThreadUtils.runDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mItemClickedEvent != null)
                        {
                            mItemClickedEvent.onItemClicked(getContext(),title, uri);
                            imageView.setVisibility(VISIBLE);
                            // Tapping the already selected row leaves its check visible; any other
                            // previous check is hidden.
                            if(mSelectedView!=null && !mSelectedView.equals(imageView))
                            {
                                mSelectedView.setVisibility(GONE);
                            }
                            mSelectedView = imageView;
                        }
                    }
                }, 200);
            }
        });

        layout.addView(titleTextView);
        layout.addView(imageView);

        // 60 dp converted to pixels; like the row width, it is set after addView so the layout
        // params exist.
        titleTextView.getLayoutParams().height = DensityUtils.dipToPx(60);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setGravity(Gravity.CENTER);
        ((RelativeLayout.LayoutParams)titleTextView.getLayoutParams()).setMargins(0, 0, DensityUtils.dipToPx(30), 0);
        ((RelativeLayout.LayoutParams)imageView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL); // set align vertical center
        ((RelativeLayout.LayoutParams)imageView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // set align to parent right

        ((RelativeLayout.LayoutParams)titleTextView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT); // set align to parent left

        return layout;
    }
}
