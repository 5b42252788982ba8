package com.jalvomex.photovideos.custom.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame the player view is put in; the player screen sizes it to the video's orientation.
 */
public class MovieWrapperView extends RelativeLayout {
    public MovieWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
