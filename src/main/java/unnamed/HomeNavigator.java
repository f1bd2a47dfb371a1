/*
 * Decides which fragment the host activity shows (home, alarm editor or ringtone picker) and swaps
 * them with support-library fragment transactions. Each fragment is created on first use and kept
 * in a field, so later calls show or hide that same instance. routeIntent turns an incoming tab
 * extra into a call to showEditor or showHome, and handleBack checks the same fields to pick which
 * visible fragment takes a back press. Every transaction is committed with
 * commitAllowingStateLoss. The host's context must be an AppCompatActivity, since each transaction
 * casts it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.fragment.EditFragment;
import com.callanix.alarm.ui.views.editor.RingtoneSelectorView;

import java.util.Calendar;

public class HomeNavigator {
    /**
     * Supplies the context, root view and the progress and message UI.
     */
    private ProgressView host;

    /**
     * Each fragment field stays null until its fragment is first created; the null checks below
     * rely on that to choose between creating and showing.
     */
    private HomeFragment mainFragment = null;
    private SecondaryFragment secondaryFragment = null;
    private EditFragment editFragment = null;
    public RingtoneSelectorView.RingtoneFragment ringtoneFragment = null;

    public HomeNavigator(ProgressView host) {
        this.host = host;
    }

    /**
     * Returns a tag for the route taken: "addalarm", "calendar" or "default". Example:
     * index_target_tab 4 clears the message, opens home page 1 and returns "calendar".
     */
    public String routeIntent(Intent intent, boolean savedInstance) {
        int openIndex = -1;
        int tabToOpenIndex;
        tabToOpenIndex = intent.getIntExtra("index_target_tab", -1);

        String packageName = "default";
        if (tabToOpenIndex != -1) {
            // Value 8 is handled before the switch and opens home with no page chosen (-1), even
            // when savedInstance is true.
            if (tabToOpenIndex == 8) {
                host.clearMessage();
                openHome(null, -1);
                return packageName;
            }
            switch (tabToOpenIndex) {
                // Case 1 leaves the switch and reaches the code below, which opens home at page 0
                // when savedInstance is false.
                case 1:
                    break;
                case 2:
                    packageName = "addalarm";
                    host.clearMessage();
                    showEditor(true, AlarmScene.createSceneResult(host.getContext(), AlarmType.CREATE), 12, "");
                    return packageName;
                // Cases 3 and 5 both open home page 2.
                case 3:
                    host.clearMessage();
                    openHome(null, 2);
                    return packageName;
                case 4:
                    packageName = "calendar";
                    host.clearMessage();
                    openHome(null, 1);
                    return packageName;
                case 5:
                    host.clearMessage();
                    openHome(null, 2);
                    return packageName;
                case 6:
                    host.clearMessage();
                    openHome(null, 3);
                    return packageName;
                // An unknown tab value opens home only when savedInstance is false, but returns
                // "default" either way.
                default: {
                    if (!savedInstance) {
                        host.clearMessage();
                        packageName = "default";
                        openHome(null, -1);
                    }
                    return packageName;
                }
            }
        }
        // Reached only when the extra is absent (-1) or equal to 1. Since openIndex is still -1,
        // the first opens home with no page chosen and the second opens page 0.
        packageName = "default";
        if (!savedInstance) {
            host.clearMessage();
            openHome(null, tabToOpenIndex != -1 ? 0 : openIndex);
        }
        return packageName;
    }

    /**
     * Does nothing until the home fragment has been created.
     */
    public void applyCalendar(Calendar calendar) {
        if (mainFragment != null) {
            mainFragment.handleCalendarClick(calendar, AlarmType.CALENDAR.getValue());
        }
    }

    /**
     * All changes share one transaction that is committed at the end. With toEdit false, an
     * existing editor is hidden, or a new empty one is placed while the edit view is turned off.
     * With toEdit true, item2 picks the scene and its index, the editor is updated or replaced,
     * the secondary page is hidden and an "editor" event is logged.
     */
    public void showEditor(boolean toEdit, AlarmItem2 item2, int mode, String destTimezoneId) {
        FragmentTransaction transaction = ((AppCompatActivity) host.getContext()).getSupportFragmentManager().beginTransaction();
        if (!toEdit) {
            if (editFragment != null) {
                transaction.hide(editFragment);
            } else {
                editFragment = new EditFragment();
                // Custom animations apply only to operations added after this call, so this must
                // come before replace.
                transaction.setCustomAnimations(R.anim.fragment_slide_up_enter, R.anim.fragment_slide_down_exit);
                transaction.replace(R.id.fragment_edit, editFragment, "edit");
                host.getRootView().showEditView(false);
            }
        } else {
            AlarmItem alarmItem = item2.getPrimaryItem();
            int alarmIndex = -1;
            // With neither a primary item nor a trigger, the fragment step is skipped, but the
            // secondary page is still hidden and the event still logged.
            if (alarmItem != null || item2.hasTrigger()) {
                AlarmScene alarmScene;
                if (alarmItem == null) {
                    alarmScene = item2.createDefaultScene();
                    alarmIndex = 0;
                } else {
                    alarmScene = alarmItem.scene;
                    // indexOf gives -1 when the scene is not in item2's scene list; the editor
                    // then opens at index 0.
                    alarmIndex = item2.getScenes().indexOf(alarmItem.scene);
                    if (alarmIndex == -1) {
                        alarmIndex = 0;
                    }
                }

                if (editFragment == null) {
                    editFragment = EditFragment.newInstance(alarmScene.getSceneType(), item2, alarmIndex, mode, destTimezoneId);
                        transaction.replace(R.id.fragment_edit, editFragment, "edit");
                        host.getRootView().showEditView(true);

                } else {
                    try {
                        transaction.show(editFragment);
                        // When update returns false, the editor is replaced by a new instance
                        // built from the same arguments.
                        boolean updated = editFragment.update(alarmScene.getSceneType(), item2, alarmIndex, mode, destTimezoneId);
                        if (updated) {
                            editFragment.showWithAnimation();
                            host.getRootView().showEditView(true);
                        } else {
                            editFragment = EditFragment.newInstance(alarmScene.getSceneType(), item2, alarmIndex, mode, destTimezoneId);
                                transaction.replace(R.id.fragment_edit, editFragment, "edit");
                                host.getRootView().showEditView(true);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
            if (secondaryFragment != null) {
                transaction.hide(secondaryFragment);
            }

            // With no items, the event is logged with an empty label and type -1.
            String scene = "";
            int alarmType = -1;
            if (item2.items.size() > 0) {
                scene = item2.items.get(0).scene.getLabel();
                alarmType = item2.items.get(0).scene.getSceneType().getValue();
            }

            EventStatistics.getInstance(host.getContext())
                    .trackEventValuePosition("editor", scene, String.valueOf(alarmType));
        }
        transaction.commitAllowingStateLoss();
    }

    private void openHome(Bundle bundle, int openIndex) {
        showHome(bundle, openIndex);
    }

    /**
     * The bundle is used only on the first call, as the new fragment's arguments; later calls just
     * show the existing fragment. On that first call, selectPage runs before the transaction
     * commits.
     */
    public void showHome(Bundle bundle, int openIndex) {
        FragmentTransaction transaction = ((AppCompatActivity) host.getContext()).getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            mainFragment = (HomeFragment) Fragment.instantiate(host.getContext(), HomeFragment.class.getName(), bundle);
            transaction.replace(R.id.fragment_home, mainFragment, "main");
        } else {
            transaction.show(mainFragment);
        }
        mainFragment.selectPage(openIndex);
        if (editFragment != null) {
            transaction.hide(editFragment);
        }
        if (secondaryFragment != null) {
            transaction.hide(secondaryFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * toView true closes the picker: it hides progress, restores the edit view, plays the hide
     * animation and hides the fragment 300 ms later. toView false shows progress, resets the
     * picker with contentView, shows it with its animation and turns the edit view off 500 ms
     * later. The picker is created on the first call with contentView.
     */
    public void toggleRingtone(final boolean toView, View contentView) {
        final FragmentTransaction transaction = ((AppCompatActivity) host.getContext()).getSupportFragmentManager().beginTransaction();
        if (ringtoneFragment == null) {
            ringtoneFragment = new RingtoneSelectorView.RingtoneFragment();
            ringtoneFragment.setContentView(contentView);
            transaction.replace(R.id.fragment_ringtone, ringtoneFragment, "ringtone");
        }

        if (toView) {
            if (ringtoneFragment != null) {
                host.hideProgress();
                host.getRootView().showEditView(true);
                ringtoneFragment.hideAnim();
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms after the first transaction was committed, once the hide
                        // animation has played, so it hides the page in a transaction of its own.
                        ((AppCompatActivity) host.getContext()).getSupportFragmentManager().beginTransaction()
                                .hide(ringtoneFragment).commitAllowingStateLoss();
                    }
                }, 300);
            }
        } else {
            if (ringtoneFragment != null) {
                host.showProgress();
                ringtoneFragment.resetView(contentView);
                transaction.show(ringtoneFragment);
                ringtoneFragment.showAnim();
                // The edit view stays on for 500 ms after the picker's show animation starts, then
                // is turned off.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        host.getRootView().showEditView(false);
                    }
                }, 500);
            }
        }
        // On the closing path, this commits only the picker's creation, if any; the hide happens
        // in the delayed transaction.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Returns true when the press was consumed.
     */
    public boolean handleBack() {
        // Checks the layers in order (ringtone picker, editor, secondary page, home), and the
        // first visible one handles the press.
        if (ringtoneFragment != null && ringtoneFragment.isVisible()) {
            toggleRingtone(true, null);
        } else if (editFragment != null && editFragment.isVisible() && host.getRootView().getVisibleOfEditView()) {
            // When the editor fragment is visible but isShown is false, the press is consumed and
            // nothing else is done.
            if (editFragment.isShown()) {
                editFragment.checkAndSave(true);
            } else {
                return true;
            }
        } else if (secondaryFragment != null && secondaryFragment.isVisible()) {
            secondaryFragment.close();
        } else if (mainFragment != null && mainFragment.isVisible()) {
            // Home decides for itself whether the press is consumed.
            return mainFragment.onBackPressed();
        } else {
            return false;
        }
        return true;
    }

    public void hideSecondary() {
        if (secondaryFragment != null) {
            secondaryFragment.dismiss();
        }
    }
}
