/*
 * Lets the user lay a flare overlay over a photo and save the blend. The bitmap and the save
 * listener come only through newInstance; after the view is created the fragment binds its views,
 * shows the photo and lists the flares. Picking a flare loads its group into the overlay view at
 * the seek bar's current strength, and size changes resize the overlay to the drawn photo. Saving
 * draws the overlay onto a copy of the photo, hands the copy to the listener, if any, and then
 * closes the screen.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.FlareAdapter;
import com.jalvomex.photovideos.custom.flares.Flare;
import com.jalvomex.photovideos.custom.flares.FlareGroup;
import com.jalvomex.photovideos.custom.flares.FlareListProvider;
import com.jalvomex.photovideos.custom.flares.FlareView;
import com.jalvomex.photovideos.custom.flares.TagImageView;
import com.jalvomex.photovideos.util.AppSettings;

public class FlareFragment extends Fragment implements FlareView.SizeChangedListener,
        FlareAdapter.FlareSelectListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private FlareListProvider flareSource;

    private AppCompatSeekBar seekBar;
    private RecyclerView flareList;

    private FlareAdapter flareAdapter;
    private AdView adView;

    private String tag = FlareFragment.class.getSimpleName();
    private OnFlareSavedListener listener;
    FlareView flareView;
    TagImageView previewImage;
    /**
     * Overlay strength on the seek bar's 0 to 100 scale, kept so a newly chosen flare keeps the
     * current strength.
     */
    private int groupAlpha = 100;
    private Bitmap sourceBitmap = null;

    public interface OnFlareSavedListener {
        void onFlareSaved(Bitmap flareResult);
    }

    public FlareFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (sourceBitmap == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flares, container, false);
    }

    private void bindViews() {
        seekBar = getView().findViewById(R.id.flares_seekbar);
        flareList = getView().findViewById(R.id.flares_rview);
        flareView = getView().findViewById(R.id.flare_view);
        previewImage = getView().findViewById(R.id.flare_image);
        getView().findViewById(R.id.btn_flares_exit).setOnClickListener(this);
        getView().findViewById(R.id.btn_flares_save).setOnClickListener(this);

        seekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        seekBar.setMax(100);
        // Progress is set before the listener is attached, so the starting value of 100 does not
        // reach the flare view here.
        seekBar.setProgress(groupAlpha);
        seekBar.setOnSeekBarChangeListener(this);

        flareView.setSizeChangedListener(this);
        // The provider built here is what onSelectionChanged reads, so binding must run before the
        // list can report a selection.
        flareSource = new FlareListProvider(getActivity());
        Flare[] flares = new Flare[flareSource.getCount()];
        for (int i = 0; i < flareSource.getCount(); i++)
            flares[i] = flareSource.getFlare(i);

    }

    private void setupOptional() {
    }

    private void showSourceImage() {
        previewImage.setImageBitmap(sourceBitmap);
    }

    private void setupFlareList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        flareList.setLayoutManager(layoutManager);
        // The list shows AppSettings.FLARE_ITEMS while selections index into the provider, so both
        // must list flares in the same order.
        flareAdapter = new FlareAdapter(getActivity(), AppSettings.FLARE_ITEMS).setListener(this);
        flareList.setAdapter(flareAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flares_exit:
                FragmentActivity activity = getActivity();
                activity.getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_flares_save:
                // draw the flare layer over a mutable copy of the source image
                Bitmap dstImage = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas( dstImage );
                Bitmap flarePreview = flareView.getFlareBitmap();
                // A null source rect draws the whole overlay, and the target rect stretches it to
                // the photo's full pixel size, since the overlay view is only as large as the
                // photo appears on screen.
                if( flarePreview != null && flarePreview.isRecycled() == false )
                    canvas.drawBitmap( flarePreview, null, new RectF( 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight() ), null);
                Bundle bundle = new Bundle();
                bundle.putString( "fun_fragment", "FLARE" );
                if( dstImage != sourceBitmap ) {
                    if (dstImage != null && dstImage.isRecycled() == false) {
                        // With no listener, nothing is delivered and the screen stays open.
                        if( listener != null ) {
                            listener.onFlareSaved(dstImage );
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Applies to programmatic changes too, since fromUser is not checked.
        groupAlpha = progress;
        flareView.setGroupAlpha(groupAlpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Call order matters: bindViews must find the views before the image is shown and the list
        // is wired.
        super.onViewCreated(view, savedInstanceState);
        AppSettings.getInstance();

        bindViews();
        setupOptional();
        showSourceImage();
        setupFlareList();
    }

    /**
     * The listener and bitmap are held in fields rather than arguments, so a system-recreated
     * instance has neither and closes itself in onCreate.
     */
    public static FlareFragment newInstance( OnFlareSavedListener listener, Bitmap sourceBitmap) {
        FlareFragment fragment = new FlareFragment();
        fragment.listener = listener;
        fragment.sourceBitmap = sourceBitmap;
        return fragment;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Each size change posts its own resize 100 ms later on this thread's looper, after the
        // current callback returns.
        new Handler().postDelayed(new FlareResizeRunnable(this), 100L);
    }

    @Override
    public void onSelectionChanged(int previousPosition, int currentPosition) {
        // set flare selected to view
        Flare flare = flareSource.getFlare(currentPosition);
        // Assumes every flare from the provider is a FlareGroup; any other type throws
        // ClassCastException here.
        String flarePath = ((FlareGroup) flare).getPath();
        flareView.setFlareGroup(flarePath);
        flareView.setGroupAlpha(groupAlpha);

        // update adapter for the view to display selected item
        flareAdapter.notifyItemChanged(previousPosition); // unselect previous
        flareAdapter.notifyItemChanged(currentPosition);
    }
}
