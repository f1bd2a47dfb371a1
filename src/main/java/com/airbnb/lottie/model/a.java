package com.airbnb.lottie.model;

/** Log tag of the scene views. (App code under a borrowed package name.) */
public final class a {
    public static String a_4 = "Scene";
}
