package com.callanix.alarm.ui.views.main;

import java.util.List;

import unnamed.AlarmItem2;
import unnamed.HomeFragment;

/**
 * A page of the home screen's pager, told of the alarms and of being shown, hidden, paused and resumed.
 */
public interface IMainView {
    void initData(List<AlarmItem2> alarms);

    void onShow();

    void onHide();

    void startEnterAnimation();

    void onPause();

    void onResume();

    /**
     * HomeView's tip bar and editor launch do nothing until this has been called.
     */
    void setFragment(HomeFragment fragment);
}
