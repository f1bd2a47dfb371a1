/*
 * Shows a full-screen, bottom-anchored dialog with two pages in a ViewPager: page 0 holds the
 * microphone-permission hint with a looping Lottie animation, and page 1 holds the charging hint.
 * Everything is built in the constructor, and show() picks the starting page from the current
 * permission state. Clicks, page selection, a 15-second timeout and dismissal each report
 * statistics. hintDismissed stops the timeout from reporting once page 1 already has an outcome.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alarmclock.alarm.R;

import java.util.ArrayList;
import java.util.List;

public class SleepHintDialog extends Dialog implements DialogInterface.OnDismissListener,
    ViewPager.OnPageChangeListener, View.OnClickListener {
  private ViewPager viewPager;
  private HintPagerAdapter pagerAdapter;

  private LottieAnimationView animationView;
  private View rootView;
  private View firstPage;
  private View secondPage;
  private AppCompatImageView firstPageImage;
  TextView firstPageText;
  private Button permissionButton;
  private AppCompatImageView firstPageCloseButton;
  private AppCompatImageView secondPageImage;
  private TextView secondPageText;
  private Button secondPageButton;
  private AppCompatImageView secondPageCloseButton;

  /**
   * Set once page 1 has an outcome: its button, its close button, the timeout, or a dismissal
   * while on it. The timeout tracks a result only while this is false.
   */
  private boolean hintDismissed;
  private Context context;

  private HintDialogListener actionListener;
  /**
   * Handles the what-11 message that show() posts; if page 1 has no outcome yet, it records result
   * 2. Returning false still lets the Handler's own handleMessage run.
   */
  private Handler timeoutHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 11 && !hintDismissed) {
        EventStatistics.trackPhoneGuideResult(2);
        hintDismissed = true;
      }
      return false;
    }
  });

  public SleepHintDialog(Context context) {
    this(context, R.style.Dialog);
  }

  /**
   * initFirstPage must run first, because it finds the ViewPager that initSecondPage then gives
   * its adapter. Building everything here lets show() use the pager.
   */
  public SleepHintDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    initFirstPage();
    initSecondPage();
    setOnDismissListener(this);
  }

  private void initFirstPage() {
    rootView = View.inflate(context, R.layout.dialog_sleep, null);
    viewPager = (ViewPager) rootView.findViewById(R.id.vp_hint);
  }

  /**
   * Inflates the same hint layout twice and fills each copy with its own image, text and button
   * label; only the first copy's animation is configured. onClick tells all four buttons apart by
   * identity.
   */
  private void initSecondPage() {
    firstPage = View.inflate(context, R.layout.view_sleep_hint, null);
    firstPageImage = (AppCompatImageView) firstPage.findViewById(R.id.img_hint);
    firstPageText = (TextView) firstPage.findViewById(R.id.tv_hint);
    permissionButton = (Button) firstPage.findViewById(R.id.btn_fun);
    firstPageCloseButton =
        (AppCompatImageView) firstPage.findViewById(com.orange.integral.R.id.img_close);
    animationView = (LottieAnimationView) firstPage.findViewById(R.id.animate_view);

    secondPage = View.inflate(context, R.layout.view_sleep_hint, null);
    secondPageImage = (AppCompatImageView) secondPage.findViewById(R.id.img_hint);
    secondPageText = (TextView) secondPage.findViewById(R.id.tv_hint);
    secondPageButton = (Button) secondPage.findViewById(R.id.btn_fun);
    secondPageCloseButton =
        (AppCompatImageView) secondPage.findViewById(com.orange.integral.R.id.img_close);

    Resources resources = context.getResources();
    firstPageImage.setImageDrawable(resources.getDrawable(R.drawable.bg_sleep_permission_hint));
    secondPageImage.setImageDrawable(resources.getDrawable(R.drawable.bg_sleep_charge_hint));

    firstPageText.setText(resources.getString(R.string.hint_microphone_permission));
    secondPageText.setText(resources.getString(R.string.hint_charge));

    permissionButton.setText(resources.getString(R.string.enable_micro));
    secondPageButton.setText(resources.getString(R.string.common_ok));

    animationView.setAnimation("lottie/sleephint/sleep.json");
    animationView.setImageAssetsFolder("lottie/sleephint/imgs/");

    // -1 makes the animation repeat without end; show() starts it.
    animationView.setRepeatCount(-1);

    permissionButton.setOnClickListener(this);
    secondPageButton.setOnClickListener(this);
    firstPageCloseButton.setOnClickListener(this);
    secondPageCloseButton.setOnClickListener(this);

    // List order fixes the page indices that setPage, onPageSelected and onDismiss rely on: 0 is
    // the permission page, 1 the charging page.
    List<View> list = new ArrayList<>();
    list.add(firstPage);
    list.add(secondPage);
    pagerAdapter = new HintPagerAdapter(list);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(rootView);
    // With both turned off, back presses and outside touches cannot close the dialog, so it closes
    // only through dismiss().
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  /**
   * The permission button does nothing without a listener and leaves the dialog open. The page-1
   * button and close button record results 1 and 0 and then dismiss. The page-0 close button just
   * dismisses, and onDismiss does its tracking.
   */
  @Override public void onClick(View v) {
    if (v == permissionButton) {
      if (actionListener != null) {
        EventStatistics.trackMicroPopupClick(
            PreferenceStore.getStore("sleep_monitor").getBoolean("first_show", true));
        actionListener.clickPermission();
      }
    } else if (v == secondPageButton) {
      EventStatistics.trackPhoneGuideResult(1);
      if (actionListener != null) {
        actionListener.clickChargeHint();
      }
      hintDismissed = true;
      dismiss();
    } else if (v == firstPageCloseButton) {
      dismiss();
    } else if (v == secondPageCloseButton) {
      EventStatistics.trackPhoneGuideResult(0);
      hintDismissed = true;
      dismiss();
    }
  }

  @Override public void show() {
    super.show();
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    // -1 is MATCH_PARENT, so together with bottom gravity the window fills the screen.
    layoutParams.width = -1;
    layoutParams.height = -1;
    Window window = getWindow();
    // 将style中设置的背景色清除掉
    window.setWindowAnimations(R.style.dialogWindowAnimBottomToTop);
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setAttributes(layoutParams);
    // Starts on page 0. If permission is already granted, it jumps to page 1 without animation and
    // arms a 15-second timeout, which onDismiss cancels.
    setPage(0, false);

    // 代表已经获得麦克风权限
    if (PermissionChecker2.instance.isPermissionGranted()) {
      setPage(1, false);
      // Cleared so that an outcome from an earlier showing cannot suppress this timeout.
      hintDismissed = false;
      Message msg = Message.obtain();
      msg.what = 11;
      // 15s后若未对第二页进行操作，就认为是dismiss行为
      timeoutHandler.sendMessageDelayed(msg, 15 * 1000);
    } else {
      EventStatistics.trackMicroGuideShow(
          PreferenceStore.getStore("sleep_monitor").getBoolean("first_show", true));
    }
    if (animationView != null && !animationView.isAnimating()) {
      animationView.playAnimation();
    }
    // When the sleep manager reports the permission as denied, the button shows the go_settings
    // text; otherwise it shows enable_micro.
    if (SleepManager.getInstance().isPermissionDenied()) {
      permissionButton.setText(getContext().getResources().getString(R.string.go_settings));
    } else {
      permissionButton.setText(getContext().getResources().getString(R.string.enable_micro));
    }
  }

  public void setPage(int page, boolean smoothScroll) {
    // Negative values leave the pager where it is.
    if (page < 0 || viewPager == null) {
      return;
    }
    viewPager.setCurrentItem(page, smoothScroll);
  }

  @Override public void onPageScrolled(int i, float v, int i1) {
  }

  /**
   * Only selecting page 1 is tracked; selecting page 0 does nothing.
   */
  @Override public void onPageSelected(int i) {
    if (i == 0) {
    } else if (i == 1) {
      // 展示第二页
      EventStatistics.trackPhoneGuideShow();
    }
  }

  @Override public void onPageScrollStateChanged(int i) {
  }

  /**
   * On page 0, the guide close is tracked with the current first_show value. Otherwise the pending
   * timeout is removed, so no late result 2 is recorded. first_show is then written false, so
   * later events report false.
   */
  @Override public void onDismiss(DialogInterface dialogInterface) {
    if (viewPager != null) {
      if (viewPager.getCurrentItem() == 0) {
        EventStatistics.trackMicroGuideClose(
            PreferenceStore.getStore("sleep_monitor").getBoolean("first_show", true));
      } else {
        if (timeoutHandler != null) {
          timeoutHandler.removeMessages(11);
        }
        // 设置第二页dismiss标志
        hintDismissed = true;
      }
    }
    PreferenceStore.getStore("sleep_monitor").putBoolean("first_show", false);
  }

  public void setActionListener(HintDialogListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Serves a fixed list of pre-built views. Each view is its own page key, added to the container
   * when instantiated and removed when destroyed.
   */
  class HintPagerAdapter extends PagerAdapter {

    private List<View> views;

    public HintPagerAdapter(List<View> views) {
      this.views = views;
    }

    @Override public int getCount() {
      return views == null ? 0 : views.size();
    }

    @Override public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(views.get(position));
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(views.get(position));
      return views.get(position);
    }
  }

  /**
   * clickPermission fires from the page-0 button and leaves the dialog open; clickChargeHint fires
   * from the page-1 button just before dismissal.
   */
  public interface HintDialogListener {
    void clickPermission();

    void clickChargeHint();
  }
}
