package com.mopub.mobileads;

import org.json.JSONObject;

import unnamed.JsonParsable;

/**
 * Scene settings (from the server, else these defaults). Intervals in minutes, counts per day.
 * (App code under a borrowed package name, not MoPub.)
 */
public class SceneConfig implements JsonParsable {
    /** 2: scenes on. */
    public int sceneSwitch = 2;
    /** 1: feature flag of SceneRules.b(Context). */
    public int c = 0;
    /** Delay before the close button shows, seconds. */
    public int closeDelay = 3;
    /** First trigger (charging): interval and max count. */
    public int firstInterval = 30;
    /**
     * Each trigger pairs an interval in minutes with a per-day count. The default gaps grow with
     * the order: 30, 60, 120, 180.
     */
    public int firstMaxCount = 3;
    /** Second trigger. */
    public int secondInterval = 60;
    public int secondMaxCount = 3;
    /** Third trigger. */
    public int thirdInterval = 120;
    public int thirdMaxCount = 2;
    /** Fourth trigger. */
    public int fourthInterval = 180;
    public int fourthMaxCount = 2;
    /** Daily max of counted scenes. */
    public int dailyMax = 10;
    /** Interval between counted scenes. */
    public int countedInterval = 30;
    /** Max shows in all. */
    public int maxShows = 20;

    /**
     * A new instance on each call, so callers may change its fields without touching anyone
     * else's.
     */
    public static SceneConfig defaults() {
        return new SceneConfig();
    }

    /** Server values under their one-letter keys; a missing one keeps its default. */
    @Override
    public void parseJSON(JSONObject json) {
        // optInt keeps the current value when a key is missing or not a number. Calling parseJSON
        // again layers the second answer over the first, so start from defaults() for a clean
        // parse.
        sceneSwitch = json.optInt("b", sceneSwitch);
        c = json.optInt("c", c);
        closeDelay = json.optInt("d", closeDelay);
        firstInterval = json.optInt("e", firstInterval);
        firstMaxCount = json.optInt("f", firstMaxCount);
        secondInterval = json.optInt("g", secondInterval);
        secondMaxCount = json.optInt("h", secondMaxCount);
        thirdInterval = json.optInt("i", thirdInterval);
        thirdMaxCount = json.optInt("j", thirdMaxCount);
        fourthInterval = json.optInt("k", fourthInterval);
        fourthMaxCount = json.optInt("l", fourthMaxCount);
        dailyMax = json.optInt("m", dailyMax);
        countedInterval = json.optInt("n", countedInterval);
        maxShows = json.optInt("p", maxShows);
    }
}
