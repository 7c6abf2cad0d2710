/*
 * Process-wide static values: two boolean flags and three strings. None of them is final, so any
 * code can reassign them at run time.
 */
package com.alsavex.applist;

public class Const {

    public static boolean isShow = true;
    public static String PRIVACY_POLICY = "https://sites.google.com/view/samplestudio/home";
    public static String PRIVACY_POLICY2 = "https://sites.google.com/view/samplestudio/home";

    public static String MoreApp = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    public static boolean isshow;

}
