/*
 * Shows ringtone groups as an expandable list, with group titles on parent rows and ringtone names
 * on child rows, where a check icon marks the selected ringtone. Clicking an ordinary child moves
 * the check icon and passes its title and Uri to the registered click event. Clicking the scan
 * entry puts it into a scanning state, asks for storage permission where needed, and starts a
 * media scan with this adapter as the callback. When the scan ends, onFinished rebuilds the group
 * at index 2 from the ringtones found and notifies the list on the main thread. Binding and clicks
 * share selectedName and selectedView to keep track of the current check icon.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.editor.RingToneView;
import com.callanix.alarm.ui.views.ercyview.ChildViewHolder;
import com.callanix.alarm.ui.views.ercyview.ExpandableRecyclerAdapter;
import com.callanix.alarm.ui.views.ercyview.ParentListItem;
import com.callanix.alarm.ui.views.ercyview.ParentViewHolder;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RingtoneListAdapter extends ExpandableRecyclerAdapter implements View.OnClickListener, MediaScanner.MediaScanCallback {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the title and Uri of each picked ringtone. It must be set through setItemClickEvent
     * before an ordinary child row is clicked, because onClick calls it directly.
     */
    private RingToneView.ItemClickedEvent itemClickEvent;
    /**
     * Title of the selected ringtone, matched by equality against each child's title when binding,
     * so any child whose title matches gets the check icon.
     */
    private String selectedName;
    /**
     * Row that last showed the check icon, kept so that a later click can hide the icon there
     * before showing it on the new row.
     */
    private View selectedView;

    /**
     * The adapter callbacks below hand off to the typed methods and cast to the holder classes
     * that the inflate methods create.
     */
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int i, Object obj) {
        bindChildItem((RingtoneChildHolder) childViewHolder, i, obj);
    }

    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int i, ParentListItem parentListItem) {
        bindParentItem((RingtoneParentHolder) parentViewHolder, i, parentListItem);
    }

    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return inflateChildHolder(viewGroup);
    }

    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        return inflateParentHolder(viewGroup);
    }

    /**
     * The group list goes to the base adapter, and str is the title that starts out selected.
     */
    public RingtoneListAdapter(Context context, List<RingtoneGroup> list, String str) {
        super(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedName = str;
    }

    public void setItemClickEvent(RingToneView.ItemClickedEvent event) {
        this.itemClickEvent = event;
    }

    public RingtoneParentHolder inflateParentHolder(ViewGroup viewGroup) {
        return new RingtoneParentHolder(this.inflater.inflate(R.layout.view_edit_listitem_ringtone_parent, viewGroup, false));
    }

    public RingtoneChildHolder inflateChildHolder(ViewGroup viewGroup) {
        // The cast expects the child layout's root to be a RippleRelativeLayout, and this adapter
        // is the click listener of every child row, so all child taps arrive at onClick.
        View inflate = this.inflater.inflate(R.layout.view_edit_listitem_ringtone_child, viewGroup, false);
        ((RippleRelativeLayout) inflate).getEffect().setColor(this.context.getResources().getColor(R.color.common_press_state));
        inflate.setOnClickListener(this);
        return new RingtoneChildHolder(inflate);
    }

    public void bindParentItem(RingtoneParentHolder ringtoneParentHolder, int i, ParentListItem parentListItem) {
        RingtoneGroup ringtoneGroup = (RingtoneGroup) parentListItem;
        ringtoneParentHolder.title.setText(ringtoneGroup.title);
        // The divider is hidden only for the group titled with the application-ringtone string.
        // Both branches set visibility because recycled holders keep their earlier state.
        if (ringtoneGroup.title.equals(this.context.getResources().getString(R.string.ringtone_application_title))) {
            ringtoneParentHolder.itemView.findViewById(R.id.iv_list_divider).setVisibility(View.GONE);
        } else {
            ringtoneParentHolder.itemView.findViewById(R.id.iv_list_divider).setVisibility(View.VISIBLE);
        }
    }

    public void bindChildItem(RingtoneChildHolder ringtoneChildHolder, int i, Object obj) {
        RingtoneItem ringtoneItem = (RingtoneItem) obj;
        ringtoneChildHolder.title.setText(ringtoneItem.getTitle());
        // A row takes one of three states by its title: the idle scan entry, the scan-in-progress
        // entry, or an ordinary ringtone.
        if (ringtoneItem.getTitle().equals(this.context.getResources().getString(R.string.scan_music))) { //scan_music
            ringtoneChildHolder.desc.setVisibility(View.VISIBLE);
            // Counts the children of the group at index 2, minus the scan entry that onFinished
            // appends last. For example, 5 children give a count of 4 songs.
            int size = ((ParentListItem) getParentItemList().get(2)).getChildItemList().size() - 1;
            String string = this.context.getResources().getString(R.string.scan_music_des);
            ringtoneChildHolder.desc.setText(String.format(string, new Object[]{Integer.valueOf(size)}));
            ringtoneChildHolder.selectedIcon.setVisibility(View.GONE);
            ringtoneChildHolder.progress.setVisibility(View.GONE);
        } else if (ringtoneItem.getTitle().equals(this.context.getResources().getString(R.string.scan_music_ing))) { //scan_music_ing
            ringtoneChildHolder.desc.setVisibility(View.VISIBLE);
            int size = ((ParentListItem) getParentItemList().get(2)).getChildItemList().size() - 1;
            String string = this.context.getResources().getString(R.string.scan_music_des);
            ringtoneChildHolder.desc.setText(String.format(string, new Object[]{Integer.valueOf(size)}));
            ringtoneChildHolder.selectedIcon.setVisibility(View.GONE);
            ringtoneChildHolder.progress.setVisibility(View.VISIBLE);
        } else {
            ringtoneChildHolder.desc.setVisibility(View.GONE);
            ringtoneChildHolder.progress.setVisibility(View.GONE);
            if (ringtoneItem.getTitle().equals(this.selectedName)) {
                ringtoneChildHolder.selectedIcon.setVisibility(View.VISIBLE);
                // Remembered so that the next click can clear this row's check icon.
                this.selectedView = ringtoneChildHolder.itemView;
            } else {
                ringtoneChildHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
        // The tag carries the item, so onClick can read it from the clicked view without looking
        // up positions.
        ringtoneChildHolder.itemView.setTag(ringtoneItem);
    }

    public void onClick(View view) {
        RingtoneItem ringtoneItem = (RingtoneItem) view.getTag();
        // Taps are ignored while a scan is in progress.
        if (ringtoneItem.getTitle().equals(this.context.getResources().getString(R.string.scan_music_ing))) { //点击后忽略
        } else if (ringtoneItem.getTitle().equals(this.context.getResources().getString(R.string.scan_music))) {
            String string = this.context.getResources().getString(R.string.scan_music_ing);
            // The item's own title is changed, so a rebind of this row still shows the scanning
            // state and any further tap falls into the ignored branch.
            ringtoneItem.setTitle(string);
            ((TextView) view.findViewById(R.id.tv_item_name)).setText(string);
            view.findViewById(R.id.progress_item).setVisibility(View.VISIBLE);
            // Runtime storage permission is needed only from API 23 on; on older versions the scan
            // starts straight away. When permission is missing, it is asked for (request 115), and
            // MainActivity starts the scan once it is granted.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        Toast.makeText(this.context, "please give me the permission", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 115);
                    } else {
                        ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 115);
                    }
                } else {
                    MediaScanner.scan(this.context, this);
                }
            } else {
                MediaScanner.scan(this.context, this);
            }
        } else {
            // Hides the check icon on the previously selected row first, so only one row shows it.
            if (this.selectedView != null) {
                this.selectedView.findViewById(R.id.iv_item_selected).setVisibility(View.GONE);
            }
            view.findViewById(R.id.iv_item_selected).setVisibility(View.VISIBLE);
            this.selectedView = view;
            // Keeps the new selection so that later binds mark the right row.
            this.selectedName = ringtoneItem.getTitle();
            this.itemClickEvent.onItemClicked(this.context, ringtoneItem.getTitle(), ringtoneItem.getUri());
        }
    }

    @Override
    public void onFinished(int i) {
        // Gets the available ringtones as a map from Uri to title. Each entry becomes one child of
        // the rebuilt group.
        Map<Uri, String> allRings = AlarmUtils.getAvailableRingtones(context);
        List parentItemList = getParentItemList();
        // The old group at index 2 is dropped here, and the new group is appended to the end of
        // the list, which is index 2 when the list held three groups.
        parentItemList.remove(2);
        // Capacity is one more than the ringtone count, to leave room for the trailing scan entry.
        List arrayList = new ArrayList(allRings.size() + 1);
        for (Map.Entry<Uri, String> entry : allRings.entrySet()) {
            arrayList.add(new RingtoneItem((String) entry.getValue(), (Uri) entry.getKey()));
        }
        // The scan entry is added back last with its idle title, which ends the scanning state and
        // keeps the count in bindChildItem correct.
        arrayList.add(new RingtoneItem(this.context.getResources().getString(R.string.scan_music), null));
        parentItemList.add(new RingtoneGroup(true, this.context.getResources().getString(R.string.ringtone_local_title), arrayList));
        // The data is changed on the callback's thread, but the list notifications are posted to
        // the main thread. Removing and then inserting at index 2 redraws the rebuilt group.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyParentItemRemoved(2);
                notifyParentItemInserted(2);
            }
        });
    }

    /**
     * Looks up the row's subviews once per holder so that binding can reuse them.
     */
    public class RingtoneChildHolder extends ChildViewHolder {
        public TextView desc;
        public View progress;
        public ImageView selectedIcon;
        public TextView title;

        public RingtoneChildHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_item_name);
            this.desc = (TextView) view.findViewById(R.id.tv_item_desc);
            this.selectedIcon = (ImageView) view.findViewById(R.id.iv_item_selected);
            this.progress = view.findViewById(R.id.progress_item);
        }
    }

    public class RingtoneParentHolder extends ParentViewHolder {
        public ImageView collectIcon;
        public TextView title;

        @Override // com.callanix.alarm.ui.views.ercyview.ParentViewHolder
        public void onExpansionToggled(boolean z) {
            if (z) {
                this.collectIcon.setImageResource(R.drawable.normal_ic_ringtone_down);
            } else {
                this.collectIcon.setImageResource(R.drawable.normal_ic_ringtone_up);
            }
        }

        public RingtoneParentHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(com.orange.integral.R.id.tv_title);
            this.collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        }
    }
}
