/*
 * Shows a horizontal list of background thumbnails loaded from the bg asset folder and embeds a
 * ColorPickerFragment in a child container. The caller must pass the file names through
 * setBackgrounds before the view is created; without them setupBackgroundList returns early and
 * neither the list nor the picker appears. Colors chosen in the picker come back through
 * onColorChanged and go to the BackgroundListener as onBackgroundIndexSelected. Item taps are
 * handed to ItemClickListener with the adapter and the row position.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.colorpicker.ColorChangeListener;
import com.jalvomex.photovideos.colorpicker.ColorPickerFragment;
import com.jalvomex.photovideos.custom.ui.CustomRoundImage;
import com.jalvomex.photovideos.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends ToolFragment implements ColorChangeListener {

    private static final String TAG3 = "ea";

    private RecyclerView recyclerView;
    /**
     * Asset file names under bg/. This is null until setBackgrounds runs, and onViewCreated reads
     * it only once, so setting it after the view exists does not build the list.
     */
    private ArrayList<String> backgrounds = null;
    /**
     * Set through setListener and may stay null, in which case colors picked in the picker are
     * dropped.
     */
    BackgroundListener listener;
    private BackgroundAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupBackgroundList();
    }

    /**
     * The picker reports a color int, which is forwarded unchanged through
     * onBackgroundIndexSelected.
     */
    @Override
    public void onColorChanged(int data) {
        if (listener != null) {
            listener.onBackgroundIndexSelected(data);
        }
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list_background);
    }

    private void showColorPicker() {
        Fragment fragment = new ColorPickerFragment()
                .setListener(BackgroundFragment.this);

        Bundle bundle = new Bundle();
        // The argument keys carry 0 as the previous color and true for the transparent option.
        bundle.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        bundle.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        fragment.setArguments(bundle);

        FragmentManager manager = getChildFragmentManager();
        // popBackStack only queues a pop, so the count stays the same during the loop and one pop
        // is queued per existing entry before the new picker replaces the container's contents.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            Logger.log(TAG3, "Found fragment: " + manager.getBackStackEntryAt(i).getId());
            manager.popBackStack();
        }
        manager.beginTransaction().replace(R.id.layout_color_picker_container, fragment).commit();
    }

    private void setupBackgroundList() {
        if (backgrounds == null)
            return;

        // Horizontal and not reversed, so items run left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BackgroundAdapter(activity, backgrounds);
        recyclerView.setAdapter(adapter);

        showColorPicker();
    }

    public BackgroundFragment setListener(BackgroundListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        private Context context = null;
        final BackgroundFragment fragment = BackgroundFragment.this;
        private int iconSize;
        List<String> paths;

        public BackgroundAdapter(Context ctx, ArrayList<String> paths) {
            this.context = ctx;
            this.paths = paths;
            this.iconSize = (int)ctx.getResources().getDimension(R.dimen.icon_size_standard);
            Logger.log("onTabSelectedEditor len " + iconSize);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, int position) {
            Glide
                    .with(context)
                    .load(Uri.parse("file:///android_asset/bg/" + paths.get(position)))
                    .into(holder.imageView);

            // A new listener is attached on every bind and carries this row's position, so a
            // recycled view reports the row it currently shows.
            holder.imageView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_background, null, false);
            return new BackgroundViewHolder(view);
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            private CustomRoundImage imageView;
            private CustomRoundImage insideImageView;

            public BackgroundViewHolder(View itemView) {
                super(itemView);

                imageView = (CustomRoundImage) itemView.findViewById(R.id.iv_background_editor);
                insideImageView = (CustomRoundImage) itemView.findViewById(R.id.iv_inside);
                // Backgrounds use only the outer image; the inner image stays hidden.
                insideImageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Callbacks to the host; onBackgroundIndexSelected receives the picked color int from
     * onColorChanged.
     */
    public interface BackgroundListener {
        void onBackgroundSelected(String path);
        void onBackgroundIndexSelected(int id);

    }
}
