/*
 * RecyclerView that keeps one EmptyObserver, built with this view, registered on whichever adapter
 * it currently shows. setEmptyView and setMyApplication store an empty view and an application
 * reference in package-visible fields.
 */
package com.jalvomex.photovideos.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalvomex.photovideos.MyApplication;

public class EmptyRecyclerView extends RecyclerView {
    View emptyView;
    MyApplication myApplication;

    /**
     * One observer instance is reused for every adapter set on this view, and only the current
     * adapter holds it.
     */
    private AdapterDataObserver adapterDataObserver = new EmptyObserver(this);

    /**
     * Every constructor chains down to the three-argument one, with a null attribute set and
     * default style 0.
     */
    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is removed from the old adapter first, so a replaced adapter stops
        // notifying this view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.adapterDataObserver);
        }
        // Called directly so the observer runs once for the new adapter, even a null one, which
        // fires no change events.
        this.adapterDataObserver.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    public void setMyApplication(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
