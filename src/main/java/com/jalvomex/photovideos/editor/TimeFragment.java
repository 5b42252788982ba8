/*
 * Lets the user pick a slide duration from a vertical list and applies it to the host
 * PreviewActivity. onAttach keeps the activity, onSetupViews builds the adapter with this fragment
 * as its listener, and onTimeSelected marks the pick in the adapter, stores the matching duration
 * as the activity's speed and calls applySpeed.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.PreviewActivity;
import com.jalvomex.photovideos.adapter.TimeAdapter;

public class TimeFragment extends BaseFragment implements
        View.OnClickListener,
        TimeAdapter.OnTimeSelectedListener {

    /**
     * Indexed by the selected position, so valid indices are 0 to 8; e.g. index 2 sets speed to
     * 3f.
     */
    private Float[] durations = new Float[]{2f, 2.5f, 3f, 3.5f, 4f, 5f, 6f, 7f, 8f};

    private PreviewActivity activity;
    private RecyclerView timeRecycler;

    private TimeAdapter timeAdapter;


    @Override
    public Void onTimeSelected(int index) {
        timeAdapter.setSelectedIndex(index);

        activity.speed = durations[index];
        activity.applySpeed();
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a PreviewActivity.
        activity = (PreviewActivity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public TimeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time, container, false);
    }

    @Override
    public void onSetupViews() {

        // The adapter is created with this fragment as its listener, which routes picks to
        // onTimeSelected.
        timeAdapter = new TimeAdapter(getContext(), this);

        timeRecycler = (RecyclerView) findView(R.id.rv_time);

        timeRecycler.setHasFixedSize(true);
        timeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        timeRecycler.setAdapter(timeAdapter);
    }
}
