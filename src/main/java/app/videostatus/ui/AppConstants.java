package app.videostatus.ui;

/**
 * The back end's address; PathConstants' paths are appended to it. Defaults to the server
 * replacement on this machine; tests and the start point it at their own server.
 */
public class AppConstants {
    public static String baseUrl = "http://localhost:8080/";
}
