/*
 * Base for editing tool panels: onAttach keeps the host, cast to FragmentActivity, in activity for
 * subclasses, and setToolType records this panel's tool type, which stays -1 until set. The cast
 * throws ClassCastException if the host is not a FragmentActivity.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class ToolFragment extends Fragment {

    // Const
    public static final int TOOL_1 = 1;
    public static final int TOOL_2 = 2;
    public static final int TOOL_3 = 3;
    public static final int TOOL_4 = 4;
    public static final int TOOL_6 = 6;
    public static final int TOOL_7 = 7;
    public static final int TOOL_8 = 8;
    public static final int TOOL_9 = 9;
    public static final int TOOL_10 = 10;

    // TAG
    private static final String TAG = "e";

    // Components
    protected FragmentActivity activity;
    protected int toolType = -1;
    protected int defaultType = -1;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void setToolType(int toolType) {
        this.toolType = toolType;
    }
}
