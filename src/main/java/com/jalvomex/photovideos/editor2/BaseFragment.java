/*
 * Base for the editor's bottom panels: onAttach caches the host as a FragmentActivity that
 * subclasses use as their Context, and each subclass stores one of the TYPE_ codes in pageType
 * when it inflates its view.
 */
package com.jalvomex.photovideos.editor2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseFragment extends Fragment {
    private static final String TAG = "a";

    public static final int TYPE_PIP_MENU = 1;
    public static final int TYPE_PIP_LAYOUT = 2;
    public static final int TYPE_TWO_LIST = 3;
    public static final int TYPE_TEXT_EDITOR = 4;
    public static final int TYPE_TRANSFORM_MENU = 5;
    public static final int TYPE_OPACITY = 6;

    protected FragmentActivity activity;
    /**
     * Stays -1 until a subclass's onCreateView assigns one of the TYPE_ codes.
     */
    protected int pageType = -1;

    @Override public void onAttach( Context context ){
        super.onAttach( context );

        // The cast throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override public void onDetach(){
        super.onDetach();
    }
}
