package com.jalvomex.photovideos.custom.flares;

/**
 * A flare the flare screen offers: a picture in the assets.
 */
public class Flare {
    protected final String path;

    public Flare(String path) {
        this.path = path;
    }
}
