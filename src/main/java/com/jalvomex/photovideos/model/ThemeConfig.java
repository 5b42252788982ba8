/*
 * Carries a theme's name and size together with two flags, visible and loaded, which start false
 * and change only through their setters or, for visible, its public field.
 */
package com.jalvomex.photovideos.model;

public class ThemeConfig {
    private String name;
    private int size;
    public boolean visible = false;
    private boolean loaded = false;

    /**
     * Only name and size come from the caller; both flags keep their false defaults.
     */
    public ThemeConfig(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
