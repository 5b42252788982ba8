/*
 * Bottom menu for editing one sticker. The rotate and flip buttons are each forwarded to an
 * OnIconEditListener. The opacity button swaps in an OpacityFragment that starts at the sticker's
 * current alpha. That slider reports back through onOpacityChanged, which relays to the same
 * listener, so the caller gets every edit through one interface. Each edit is dropped while no
 * listener is set.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photovideos.R;
import com.xiaopo.flying.sticker.Sticker;

public class MenuEditIconFragment extends BaseFragment implements View.OnClickListener, OpacityFragment.OnOpacityChangeListener {
    private Sticker sticker;
    private int containerId;
    public OnIconEditListener listener = null;

    public MenuEditIconFragment() {
    }

    /**
     * The sticker is kept in a field, not in args, so that its alpha can be read when the opacity
     * slider opens.
     */
    public static MenuEditIconFragment newInstance(Bundle args, int containerId, Sticker sticker) {
        final MenuEditIconFragment fragment = new MenuEditIconFragment();
        fragment.containerId = containerId;
        fragment.setArguments(args);
        fragment.sticker = sticker;
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public MenuEditIconFragment setListener(OnIconEditListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_edit_icon, container, false);
    }

    @Override
    public void onSetupViews() {
        bindClickListeners();
        setup();
    }

    private void setup() {

    }

    private void bindClickListeners() {
        findView(R.id.button_thug_life).setOnClickListener(this);
        findView(R.id.btn_rotate_left).setOnClickListener(this);
        findView(R.id.btn_rotate_right).setOnClickListener(this);
        findView(R.id.btn_flip_left).setOnClickListener(this);
        findView(R.id.btn_flip_right).setOnClickListener(this);
        findView(R.id.btn_flip_top).setOnClickListener(this);
        findView(R.id.btn_flip_down).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_thug_life:
                // Replaces the bottom menu container with the slider, seeded with the sticker's
                // alpha and reporting to this fragment. The transaction goes on the back stack, so
                // Back brings this menu back.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_menu_bottom, new OpacityFragment().setOpacity(sticker.getAlpha()).setListener(this))
                        .addToBackStack(StickerIconFragment.class.getSimpleName())
                        .commit();

                break;
            case R.id.btn_rotate_left:
                if (listener != null) listener.rotateLeft();
                break;

            case R.id.btn_rotate_right:
                if (listener != null) listener.rotateRight();
                break;

            case R.id.btn_flip_left:
                if (listener != null) listener.flipLeft();
                break;

            case R.id.btn_flip_right:
                if (listener != null) listener.flipRight();
                break;

            case R.id.btn_flip_top:
                if (listener != null) listener.flipTop();
                break;

            case R.id.btn_flip_down:
                if (listener != null) listener.flipDown();
                break;
        }
    }

    /**
     * Passes the slider value through unchanged; OpacityFragment's bar runs from 0 to 255.
     */
    @Override
    public void onOpacityChanged(int opacity) {
        if (listener != null) listener.onOpacityChanged(opacity);
    }

    /**
     * One callback for each edit this menu offers: two rotations, four flips and an opacity value.
     */
    public interface OnIconEditListener {
        void rotateLeft();
        void rotateRight();

        void flipLeft();
        void flipRight();

        void flipTop();
        void flipDown();

        void onOpacityChanged(int opacity);
    }
}
