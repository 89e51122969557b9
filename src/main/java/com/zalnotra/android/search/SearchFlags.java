package com.zalnotra.android.search;

/** The business the search pages run for; one is on at a time (the plain search by default). */
public class SearchFlags {
    public static boolean redmartMode = false;
    public static boolean lazmartMode = false;
    public static boolean defaultMode = true;
}
