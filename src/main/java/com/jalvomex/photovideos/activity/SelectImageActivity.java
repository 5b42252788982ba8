/*
 * Builds the album list from MyApplication's folder map and keeps the chosen photos in
 * MyApplication's shared list, so they outlive this screen. The map is loaded from MediaStore here
 * only when it is still empty. Picking an album pushes an ImageAlbumFragment onto the back stack.
 * Changes there or in the panel go through onSelectionChanged, which refreshes the grid and count
 * and broadcasts ACTION_REMOVE_IMAGE for removals. Search and sort both end in searchFolders, so
 * each new sort keeps the current query and each new query keeps the current order.
 */
package com.jalvomex.photovideos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.AlbumAdapter;
import com.jalvomex.photovideos.adapter.SelectImageAdapter;
import com.jalvomex.photovideos.editor.ImageAlbumFragment;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.view.EmptyRecyclerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The photo picker: the albums (searchable, in one of four orders), one album's photos to pick
 * from, and the chosen photos in a sliding panel. Done goes on to EditImageActivity, or, opened
 * with the SEND extra, returns OK to its caller.
 */
public class SelectImageActivity extends AppCompatActivity implements ImageAlbumFragment.AlbumActionListener,
        AlbumAdapter.AlbumSelectListener, Toolbar.OnMenuItemClickListener {
    /** Sent when chosen photos are removed, so an open album grid renumbers them. */
    public static final String ACTION_REMOVE_IMAGE = "action_remove_image_v1";
    /**
     * Done refuses fewer chosen photos than this and shows a toast instead.
     */
    private static final int MIN_IMAGES = 3;

    MyApplication application;
    /** One of AudioUtils.SORT_*; any other value keeps the albums in the order found. */
    int sortOrder = -1;
    View arrowView;
    /** Opened from the arranging screen (the SEND extra) to add photos; Done then returns OK. */
    public boolean fromPreview = false;
    private AlbumAdapter albumAdapter;
    private SelectImageAdapter selectedAdapter;
    private SearchView searchView;
    private TextView countView;

    public static void makeStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        application = MyApplication.getInstance();
        // Only the extra's presence counts, not its value.
        fromPreview = getIntent().hasExtra("android.intent.action.SEND");
        // Later openings reuse the map MyApplication already holds instead of querying again.
        if (application.getFolders().isEmpty()) {
            application.loadImages();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.picker_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(R.menu.menu_selection);
        if (fromPreview) {
            // As in the album's toolbar: photos already arranged are not all cleared at once.
            toolbar.getMenu().removeItem(R.id.menu_clear);
        }
        toolbar.setOnMenuItemClickListener(this);

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        EmptyRecyclerView albumList = findViewById(R.id.rv_album);
        albumList.setEmptyView(findViewById(R.id.tv_album_empty));
        albumList.setLayoutManager(new LinearLayoutManager(this));
        // A copy of the folder names in MyApplication's found order. No sort applies until a menu
        // item or a search runs searchFolders.
        albumAdapter = new AlbumAdapter(this, new ArrayList<>(application.getFolders().keySet()));
        albumAdapter.setListener(this);
        albumList.setAdapter(albumAdapter);

        arrowView = findViewById(R.id.iv_arrow);
        SlidingUpPanelLayout panel = findViewById(R.id.sliding_layout);
        panel.addPanelSlideListener(new PanelSlideListener(this));
        countView = findViewById(R.id.tv_selected_count);
        RecyclerView selectedList = findViewById(R.id.rv_selected);
        selectedList.setLayoutManager(new GridLayoutManager(this, 4));
        selectedAdapter = new SelectImageAdapter(this, false, fromPreview);
        // A tap in the chosen-photos grid is handled as a removal: onSelectionChanged(true)
        // refreshes and broadcasts ACTION_REMOVE_IMAGE.
        selectedAdapter.setItemClickListener((view, item) -> onSelectionChanged(true));
        selectedList.setAdapter(selectedAdapter);
        findViewById(R.id.btn_done).setOnClickListener(v -> onDone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The arranging screen may have removed or moved chosen photos meanwhile.
        onSelectionChanged(false);
    }

    /** Shows the albums whose name holds the query, in the chosen order. */
    void searchFolders(String query) {
        // Both sides are lowercased, so "cam" matches "Camera", and an empty query keeps every
        // album.
        ArrayList<String> folders = new ArrayList<>();
        for (String folder : application.getFolders().keySet()) {
            if (folder.toLowerCase().contains(query.toLowerCase())) {
                folders.add(folder);
            }
        }
        // The comparator reads sortOrder from this activity, so the order must be set before this
        // call.
        Collections.sort(folders, new SelectImageSortComparator(this));
        albumAdapter.setFolders(folders);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Clear empties the whole selection through the same onDeleteRequested path the
        // AlbumActionListener interface exposes.
        if (id == R.id.menu_clear) {
            onDeleteRequested();
            return true;
        }
        if (id == R.id.item_a_z) {
            sortOrder = AudioUtils.SORT_NAME_ASC;
        } else if (id == R.id.item_z_a) {
            sortOrder = AudioUtils.SORT_NAME_DESC;
        } else if (id == R.id.item_date_ascending) {
            sortOrder = AudioUtils.SORT_DATE_ASC;
        } else if (id == R.id.item_date_descending) {
            sortOrder = AudioUtils.SORT_DATE_DESC;
        } else {
            // Unknown items return false so other handling can run; sortOrder is left unchanged.
            return false;
        }
        // The current query is reapplied, so the new order shows only the filtered albums, not all
        // of them.
        searchFolders(searchView.getQuery().toString());
        return true;
    }

    @Override
    public void onAlbumSelected(String folder) {
        Bundle args = new Bundle();
        // The fragment receives the album name and whether the picker was opened from the
        // arranging screen.
        args.putString("FOLDER_NAME", folder);
        args.putBoolean("extra_is_from_preview", fromPreview);
        // replace plus addToBackStack lets the back key pop the photo grid and show the album list
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_album_images, ImageAlbumFragment.newInstance(args))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onImageSelected() {
        onSelectionChanged(false);
    }

    @Override
    public void onDeleteRequested() {
        // Besides emptying the list, this resets every chosen photo's selectedNumber to 0.
        application.clearSelectedImages();
        onSelectionChanged(true);
    }

    /** Refreshes the chosen photos and their count; removed ones are announced to the album grid. */
    private void onSelectionChanged(boolean removed) {
        selectedAdapter.notifyDataSetChanged();
        // The count is read straight from the shared list; with three photos chosen it shows 3.
        countView.setText(String.valueOf(application.getSelectedImages().size()));
        if (removed) {
            sendBroadcast(new Intent(ACTION_REMOVE_IMAGE));
        }
    }

    private void onDone() {
        // With two photos chosen, 2 < 3, so the toast shows and the screen stays.
        if (application.getSelectedImages().size() < MIN_IMAGES) {
            Toast.makeText(this, getString(R.string.atleast_three_image), Toast.LENGTH_SHORT).show();
        } else if (fromPreview) {
            // RESULT_OK returns to the screen that opened the picker; the selection itself stays
            // in MyApplication.
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(new Intent(this, EditImageActivity.class));
        }
    }
}
