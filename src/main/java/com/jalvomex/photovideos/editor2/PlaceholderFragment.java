package com.jalvomex.photovideos.editor2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty panel; its view swallows taps so they don't reach what lies below.
 */
public class PlaceholderFragment extends BaseFragment {
    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = new View( activity );
        view.setOnClickListener( new PlaceholderClickListener( this ) );
        return view;
    }
}
