/*
 * Holds one song's values behind plain getters and setters. Nothing is checked, so the strings
 * stay null and the duration stays 0 until they are set.
 */
package com.jalvomex.photovideos.data;

/**
 * A song: its file, title and length in milliseconds.
 */
public class MusicData {
    private String path;
    private String title;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
