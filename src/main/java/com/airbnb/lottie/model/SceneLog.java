package com.airbnb.lottie.model;

/** Log tag of the scene views. (App code under a borrowed package name.) */
public final class SceneLog {
    /**
     * Shared by the scene views' log calls; not final, so any class may reassign it.
     */
    public static String TAG = "Scene";
}
