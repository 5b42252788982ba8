package com.jalvomex.photovideos.data;

import java.util.Locale;

/**
 * A made video in the studio list: its file, name (without ".mp4"), length in milliseconds,
 * date in milliseconds and size in bytes.
 */
public class VideoItem {
    public String path;
    public String name;
    public long duration;
    public long dateAdded;
    public long size;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The file's extension in capitals, e.g. MP4. */
    public String getFormat() {
        return path.substring(path.lastIndexOf('.') + 1).toUpperCase(Locale.US);
    }
}
