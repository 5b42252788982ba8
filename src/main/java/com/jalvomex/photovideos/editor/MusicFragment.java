/*
 * Shows a music panel; tapping view_music opens SongEditActivity for a result under request code
 * 101.
 */
package com.jalvomex.photovideos.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.SongEditActivity;

public class MusicFragment extends BaseFragment implements View.OnClickListener {
    private View musicView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onSetupViews() {
        findView(R.id.view_music).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_music:
                Intent intent = new Intent(getContext(), SongEditActivity.class);
                // The activity is started from the fragment, so its result is delivered to this
                // fragment's onActivityResult with code 101.
                startActivityForResult(intent, 101);
                break;
        }
    }
}
