/*
 * Two-button panel hosted by PreviewActivity. The image button calls openEditImage and the music
 * button calls openSongEditAfterSave on the host.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.PreviewActivity;

public class PreviewOptionsFragment extends BaseFragment implements View.OnClickListener {
    private PreviewActivity activity;

    public PreviewOptionsFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured by casting the context. On any host other than a PreviewActivity,
        // the cast throws ClassCastException here.
        activity = (PreviewActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_image, container, false);
    }

    @Override
    public void onSetupViews() {
        findView(R.id.iv_edit_image).setOnClickListener(this);
        findView(R.id.iv_edit_music).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_image:
                activity.openEditImage();
                break;

            case R.id.iv_edit_music:
                activity.openSongEditAfterSave();
                break;
        }
    }
}
