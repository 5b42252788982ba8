/*
 * Base for editor fragments: it keeps the Context received in onAttach and returns it from
 * getContext, falling back to the framework's, and calls the abstract onSetupViews once the view
 * exists.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    private Context context = null;

    @Override
    public Context getContext() {
        return this.context != null ? context : super.getContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSetupViews();
    }

    /**
     * Throws NullPointerException if called before the view is created or after it is destroyed.
     */
    public View findView(@IdRes int viewId) {
        return getView().findViewById(viewId);
    }

    public abstract void onSetupViews();
}
