package com.mopub.mobileads;

import org.json.JSONObject;

import unnamed.JsonParsable;

/**
 * Scene settings (from the server, else these defaults). Intervals in minutes, counts per day.
 * (App code under a borrowed package name, not MoPub.)
 */
public class b implements JsonParsable {
    /** 2: scenes on. */
    public int b = 2;
    /** 1: feature flag of c.b(Context). */
    public int c = 0;
    /** Delay before the close button shows, seconds. */
    public int d = 3;
    /** First trigger (charging): interval and max count. */
    public int e = 30;
    public int f = 3;
    /** Second trigger. */
    public int g = 60;
    public int h = 3;
    /** Third trigger. */
    public int i = 120;
    public int j = 2;
    /** Fourth trigger. */
    public int k = 180;
    public int l = 2;
    /** Daily max of counted scenes. */
    public int m = 10;
    /** Interval between counted scenes. */
    public int n = 30;
    /** Max shows in all. */
    public int p = 20;

    public static b a() {
        return new b();
    }

    /** Server values under the field names; a missing one keeps its default. */
    @Override
    public void parseJSON(JSONObject json) {
        b = json.optInt("b", b);
        c = json.optInt("c", c);
        d = json.optInt("d", d);
        e = json.optInt("e", e);
        f = json.optInt("f", f);
        g = json.optInt("g", g);
        h = json.optInt("h", h);
        i = json.optInt("i", i);
        j = json.optInt("j", j);
        k = json.optInt("k", k);
        l = json.optInt("l", l);
        m = json.optInt("m", m);
        n = json.optInt("n", n);
        p = json.optInt("p", p);
    }
}
