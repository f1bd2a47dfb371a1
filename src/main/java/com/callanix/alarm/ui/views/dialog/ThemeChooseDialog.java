/*
 * Full-width dialog that lets the user pick one of three themes from a carousel of preview cards
 * and applies the pick when it closes. The constructor builds mListDatas in initData, then builds
 * one ImageView per entry in initView; mListViews and mListDatas share indexes with the pager
 * positions. MyPageChangeListener keeps mChooseItem, the background colors and a visit log up to
 * date. Every dismiss, whether from the apply button or back, sets the theme at mChooseItem and
 * reports it with whether apply was tapped and the visit log.
 */
package com.callanix.alarm.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventStatistics;
import unnamed.PushManager;
import unnamed.ThemeManager;
import unnamed.WorldCupDataSource;

public class ThemeChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * initView reads mListDatas.get(i) for i below SIZE, so SIZE must not exceed the three entries
     * initData adds.
     */
    public static int SIZE = 3 ;
    private TextView mTextView ;
    private int mChooseItem ;
    private boolean mHadClick ;
    private List<DataBean> mListDatas = new ArrayList<>(ThemeChooseDialog.SIZE);
    private List<View> mListViews = new ArrayList<>(ThemeChooseDialog.SIZE);
    /**
     * Visited positions in first-visit order, each followed by ':'. Visiting 1, 0, 1, 2 gives
     * "1:0:2:".
     */
    private StringBuilder mStasticTag = new StringBuilder();


    public ThemeChooseDialog(Activity context) {
        super(context, R.style.Dialog);
        ThemeChooseDialog.setWindowStatusBarColor(this,R.color.black);
        setContentView(R.layout.dialog_theme_choose_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initData();
        initView();
    }

    /**
     * Despite its name, this sets the navigation bar color, only on API 21 and above. Any
     * exception is printed and ignored.
     */
    public static void setWindowStatusBarColor(Dialog dialog, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = dialog.getWindow();
                window.setNavigationBarColor(dialog.getContext().getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Applies whichever page is selected when the dialog closes, including when it closes
        // through the back button.
        ThemeManager.getInstance().setTheme(getContext().getApplicationContext(), mListDatas.get(mChooseItem).packName);
        EventStatistics.trackCustomThemeChoose(mHadClick, mListDatas.get(mChooseItem).packName,mStasticTag.toString());
        super.dismiss();
    }

    private View mRootView ;
    private void initView(){
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.application) ;
        mTextView.setOnClickListener(this);
        mRootView = findViewById(com.core.R.id.root_view) ;
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // side pages take up 34% of the screen width in total
        int layWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.34);
        // On a 1080 px screen, layWidth is 367. Each side then gets 183 px of padding and 183 px
        // of page margin, leaving 714 px pages with parts of the neighbours in view. The
        // transformer gets 91, so its maximum shift is 728.
        viewPager.setPadding(layWidth / 2, 0,layWidth / 2,0);
        // Two offscreen pages on each side keep all three cards attached at all times.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new CustPagerTransformer(layWidth / 4));
        viewPager.setPageMargin(layWidth / 2);
        for (int i = 0; i < ThemeChooseDialog.SIZE; i++) {
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageResource(mListDatas.get(i).drawableRes);
            mListViews.add(img);
        }

        viewPager.setAdapter(new MyViewPagerAdapter());
        ViewPager.OnPageChangeListener listener = new MyPageChangeListener();
        viewPager.addOnPageChangeListener(listener);
        // start on the middle page; the initial selection is reported manually
        listener.onPageSelected(1);
        viewPager.setCurrentItem(1);
    }

    /**
     * The order differs by branch, and index 1 is the card shown first, so the starting theme
     * depends on hasNewTheme.
     */
    private void initData(){
        if (WorldCupDataSource.hasNewTheme()) {
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[2],R.drawable.img_card_preview_3,R.color.theme_choose_item_3,R.color.theme_choose_tx_3));
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[3],R.drawable.img_card_preview_5,R.color.theme_choose_item_5,R.color.theme_choose_tx_5));
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[1],R.drawable.img_card_preview_2,R.color.theme_choose_item_2,R.color.theme_choose_tx_2));
        } else {
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[1],R.drawable.img_card_preview_2,R.color.theme_choose_item_2,R.color.theme_choose_tx_2));
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[2],R.drawable.img_card_preview_4,R.color.theme_choose_item_4,R.color.theme_choose_tx_4));
            mListDatas.add(new DataBean(PushManager.THEME_NAMES[3],R.drawable.img_card_preview_5,R.color.theme_choose_item_5,R.color.theme_choose_tx_5));
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) { }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {  }

        @Override
        public void onPageSelected(int position) {
            mRootView.setBackgroundResource(mListDatas.get(position).colorRes);
            mTextView.setBackgroundResource(mListDatas.get(position).tvColorRes);
            mChooseItem = position ;
            // The contains check keeps each position once in the visit log. Positions are single
            // digits, so one position never matches inside another.
            if (mStasticTag.toString().contains("" + position)) {
                return;
            } else {
                mStasticTag.append("" + position).append(":");
            }
        }
    }

    class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt card for the position is attached and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    class DataBean {
        String packName ;
        int drawableRes  ;
        int colorRes   ;
        int tvColorRes ;
        DataBean(String packageName , int drawable , int color , int color2){
            this.packName = packageName ;
            this.drawableRes = drawable ;
            this.colorRes = color ;
            this.tvColorRes = color2 ;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.application :
                mHadClick = true;
                dismiss();
                break ;
            case R.id.btn_back :
                dismiss() ;
                break ;
        }
    }




    class CustPagerTransformer implements ViewPager.PageTransformer {

        private int maxTranslateOffsetX;
        private ViewPager viewPager;

        public CustPagerTransformer(int baseWidth) {
            this.maxTranslateOffsetX = baseWidth * 8;
        }

        @Override
        public void transformPage(View view, float position) {
            if (viewPager == null) {
                viewPager = (ViewPager) view.getParent();
            }

            // Works out how far the page's center is from the pager's center in pixels, then
            // scales that by 0.2 of the pager width. In the 1080 px example, a neighbour's center
            // is 714 + 183 = 897 px off. That gives a rate of 0.166, a scale of 0.834 and a shift
            // of about -121 px toward the center.
            int leftInScreen = view.getLeft() - viewPager.getScrollX();
            int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
            int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
            float offsetRate = (float) offsetX * 0.2F / viewPager.getMeasuredWidth();
            float scaleFactor = 1 - Math.abs(offsetRate);
            // The scale factor stays positive unless a page's center is more than five pager
            // widths from the center.
            if (scaleFactor > 0) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setTranslationX(-maxTranslateOffsetX * offsetRate);
            }
        }
    }

}
