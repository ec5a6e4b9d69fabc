package app.videostatus.ui;

/** One video of a list reply. */
public class VideoItem {
    public int id;
    public String name;
    public String viewCount;
    public String language;
}
