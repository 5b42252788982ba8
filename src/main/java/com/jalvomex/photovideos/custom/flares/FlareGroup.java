package com.jalvomex.photovideos.custom.flares;

/**
 * A flare laid over the whole photo as one picture.
 */
public class FlareGroup extends Flare {

    public FlareGroup(String path) {
        super(path);
    }

    public String getPath() {
        return path;
    }
}
