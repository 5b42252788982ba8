/*
 * Fills the list in a fixed order at construction; getImageIds returns that same list, so a caller
 * changing it changes the model.
 */
package com.me.hoavt.photo.pip.model;

import com.jalvomex.photovideos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture-in-picture layouts on offer, one preview drawable each.
 */
public class PipModel {
    private final List<Integer> imageIds = new ArrayList<>();

    public PipModel() {
        imageIds.add(R.drawable.pip_layout_1);
        imageIds.add(R.drawable.pip_layout_2);
        imageIds.add(R.drawable.pip_layout_3);
    }

    public List<Integer> getImageIds() {
        return imageIds;
    }
}
