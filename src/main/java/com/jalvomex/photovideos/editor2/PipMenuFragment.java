/*
 * Shows the PIP menu of five image buttons and turns taps into calls on a PipMenuListener.
 * onCreateView inflates the menu layout and tags the page, then onViewCreated finds the buttons
 * and registers this fragment as the click handler for every one of them, so a single onClick
 * dispatches by view id.
 */
package com.jalvomex.photovideos.editor2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.PipMenuListener;

public class PipMenuFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Null until onViewCreated binds them from fragment_pip_menu.
     */
    private ImageView layoutButton, replaceButton, filterButton, stickerButton, textButton;
    private PipMenuListener listener = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupNothing();
        // Must follow bindViews, which assigns the buttons it registers on.
        setClickListeners();
    }

    private void setupNothing(){}

    private void setClickListeners() {
        layoutButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }

    private void bindViews(View view) {
        layoutButton = (ImageView) view.findViewById(R.id.btn_piplayout);
        replaceButton = (ImageView) view.findViewById(R.id.btn_pip_replace);
        filterButton = (ImageView) view.findViewById(R.id.btn_pip_filter);
        stickerButton = (ImageView) view.findViewById(R.id.btn_pip_sticker);
        textButton = (ImageView) view.findViewById(R.id.btn_pip_text);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setListener is called are dropped, not queued.
        if(listener==null)
            return;
        // Each button id maps to one listener method; any other id falls to the default and is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_piplayout:
                listener.onLayoutClick();
                break;
            case R.id.btn_pip_replace:
                listener.onReplaceClick();
                break;
            case R.id.btn_pip_filter:
                listener.onFilterClick();
                break;
            case R.id.btn_pip_text:
                listener.onTextClick();
                break;
            case R.id.btn_pip_sticker:
                listener.onStickerClick();
                break;
            default: break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageType = BaseFragment.TYPE_PIP_MENU;

        return inflater.inflate(R.layout.fragment_pip_menu, container, false);
    }

    /**
     * Returns this so creation and wiring can be chained; it may be called before or after the
     * view exists, because onClick reads the field on each tap.
     */
    public PipMenuFragment setListener(PipMenuListener listener) {
        this.listener = listener;
        return this;
    }
}
