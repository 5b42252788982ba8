/*
 * Describes one video entry: a title, subtitle, count and timestamp, plus an index, a version
 * string and enabled and selected flags, each readable, with most also settable.
 */
package com.jalvomex.photovideos.model;

public class VideoConfig {
    private int count;
    private boolean enabled = false;
    public int index;
    public boolean selected = false;
    private String subtitle;
    private long timestamp;
    private String title;
    public String version;

    /**
     * Every field is first reset to a default, then version is overwritten by the argument, so
     * version ends as the passed value while title and subtitle stay null and count and timestamp
     * stay 0.
     */
    public VideoConfig(String version) {
        this.version = "1";
        this.index = 0;
        this.title = null;
        this.subtitle = null;
        this.count = 0;
        this.timestamp = 0;
        this.selected = false;
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return this.count;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Applies the same defaults as the other constructor, then the four arguments replace theirs;
     * version stays "1", index stays 0 and selected stays false.
     */
    public VideoConfig(String title, String subtitle, int count, long timestamp) {
        this.version = "1";
        this.index = 0;
        this.title = null;
        this.subtitle = null;
        this.count = 0;
        this.timestamp = 0;
        this.selected = false;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.timestamp = timestamp;
    }
}
