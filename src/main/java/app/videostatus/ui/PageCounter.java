package app.videostatus.ui;

import android.graphics.Typeface;

/**
 * State shared by the screens: the popular page (0 when no paging is in progress), the related
 * page, the back-press count, the font (never set, so the default shows) and the report fields.
 */
public class PageCounter {
    public static int page;
    public static int currentPage;
    public static int backPressCount;
    public static Typeface typeface;
    public static String reportSubject;
    public static String reportMessage;
}
