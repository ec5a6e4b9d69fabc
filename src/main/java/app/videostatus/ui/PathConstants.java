package app.videostatus.ui;

/**
 * Relative server path segments. scriptPath follows the base URL in request paths.
 */
public class PathConstants {
    public static String scriptPath = "app/VideoStatus/script/V1";
    public static String getResourcePath() {
        return "app/VideoStatus/res/";
    }
}
