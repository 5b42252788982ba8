/*
 * Shows the photos of MyApplication's shared selection in a two-column grid that can be reordered
 * by dragging, and opens a ThugLifeEditFragment over the grid when a photo is tapped. onCreate
 * builds the toolbar, binds the list, wires the adapter and ItemTouchHelper, then loads a banner
 * ad, in that order. When the starting intent carries the extra "android.intent.action.SEND", the
 * screen is in picking mode. It copies the selection first, and leaving through onDone ends with
 * RESULT_OK instead of opening PreviewActivity. The fragment back stack count decides what Back
 * does, and MyApplication.isEditMode is true from onCreate until onDone or a plain Back.
 */
package com.jalvomex.photovideos.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dallavan.core.AdBannerBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.EditImageAdapter;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.decoration.GridSpacingDecoration;
import com.jalvomex.photovideos.editor.ThugLifeEditFragment;
import com.jalvomex.photovideos.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class EditImageActivity extends BaseActivity implements EditImageAdapter.OnImageActionListener, EditImageAdapter.OnStartDragListener {
    /**
     * Set to the newest instance in onCreate, cleared when that instance is destroyed.
     */
    public static Activity activeInstance = null;
    private static final int REQUEST_EDIT = 100;
    /**
     * Request code used by openPreview; an OK result with this code, like one with REQUEST_EDIT,
     * only redraws the grid.
     */
    private static final int REQUEST_PREVIEW = 9;
    private RecyclerView albumList;
    private AlertDialog dialog;
    /**
     * Built during field initialization with this activity as owner, before onCreate runs;
     * setupRecyclerView hands it to the ItemTouchHelper.
     */
    ItemTouchHelper.Callback defaultCallback = new ImageDragCallback(this);
    private View emptyView;
    EditImageAdapter adapter;
    MyApplication app;
    ArrayList<ImageItem> selectedImages;
    private Toolbar toolbar;
    private ItemTouchHelper.Callback touchCallback;
    /**
     * Created in setupRecyclerView; onStartDrag uses it, so drags can only start once onCreate has
     * passed that step.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Registered for the "update_image" action in every onResume and unregistered in onStop, so it
     * only receives between those calls.
     */
    private BroadcastReceiver updateReceiver = new ImageUpdateReceiver(this);
    private AdView adView;
    /**
     * Index of the photo last opened through onImageAction; stays 0 until a photo is tapped.
     */
    int selectedPosition = 0;
    /**
     * Set in onCreate from the intent, and cleared by onDone before the activity finishes.
     */
    private boolean picking = false;

    private void bindAlbumList() {
        this.albumList = (RecyclerView) findViewById(R.id.rvVideoAlbum);
    }

    public EditImageActivity() {
        // Starts empty and is filled only in onCreate when picking, so onDone(true) gets the
        // selection as it was on entry.
        this.selectedImages = new ArrayList();
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The activity is passed three times and implements both adapter listener interfaces, so
        // the adapter can call back onImageAction and onStartDrag.
        this.adapter = new EditImageAdapter(this, this, this);
        this.emptyView = findViewById(R.id.list_empty);
        // The empty placeholder is hidden from the start, and nothing in this class shows it
        // again.
        this.emptyView.setVisibility(View.GONE);
        this.albumList.setLayoutManager(layoutManager);
        this.albumList.addItemDecoration(new GridSpacingDecoration(this, R.dimen._3sdp));
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setAdapter(this.adapter);
        // ImageDragCallback moves the photos and keeps the first changed position for the preview.
        this.touchCallback = this.defaultCallback;
        this.touchHelper = new ItemTouchHelper(this.touchCallback);
        this.touchHelper.attachToRecyclerView(this.albumList);
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle(getString(R.string.edit_image));
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        this.toolbar.setNavigationOnClickListener(new ImageBackStackClickListener(this));
        this.toolbar.inflateMenu(R.menu.menu_done);
        this.toolbar.setNavigationOnClickListener(new ImageBackClickListener(this));
        this.toolbar.getMenu().findItem(R.id.item_done).setOnMenuItemClickListener(new ImageMenuItemListener(this));
        this.toolbar.getMenu().findItem(R.id.item_add).setOnMenuItemClickListener(new ImageAddMenuListener(this));
    }

    private void openPreview() {
        // Overwrites the static output size with 1280 by 720 on every call, before PreviewActivity
        // starts.
        MyApplication.width = 1280;
        MyApplication.height = 720;
        startActivityForResult(new Intent(this, PreviewActivity.class), REQUEST_PREVIEW);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the grid as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PREVIEW) {
                this.adapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_EDIT) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Decides by the fragment back stack. With one entry it asks before leaving. With two it calls
     * showMenuBottom on the edit fragment and pops one entry. With more it just pops. With none it
     * leaves the screen. For example, a count of 2 pops to 1, and the next Back then shows the
     * dialog.
     */
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                Logger.log("cccccccccccccccccccc");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.confirm));
                builder.setMessage(getResources().getString(R.string.do_you_want_exit));
                builder.setPositiveButton(getString(R.string.yes), new ImageBackStackDialogListener(this));
                builder.setNegativeButton(getString(R.string.no), new ImageDismissDialogListener(this));
                builder.create().show();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                // Looked up before the pop is requested, so it is the fragment most recently added
                // to the edit container.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.view_add_fragment_edit);
                if (fragment instanceof ThugLifeEditFragment) {
                    ((ThugLifeEditFragment) fragment).showMenuBottom();
                }
                getSupportFragmentManager().popBackStack();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (this.picking) {
            // Back with no fragments in picking mode puts the copied selection back and returns
            // RESULT_OK through onDone.
            onDone(true);
        } else {
            // Cleared before the default Back, which finishes the activity.
            this.app.isEditMode = false;
            super.onBackPressed();
        }
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_album);
        SelectImageActivity.makeStatusBarTranslucent(this);
        activeInstance = this;
        this.app = MyApplication.getInstance();
        // hasExtra only checks that the key is present; the extra's value is never read.
        this.picking = getIntent().hasExtra("android.intent.action.SEND");
        if (this.picking) {
            // Keep a copy so the original selection can be restored when leaving.
            this.selectedImages.clear();
            this.selectedImages.addAll(this.app.getSelectedImages());
        }
        // isEditMode stays true until onDone or Back.
        this.app.isEditMode = true;
        setupToolbar();
        // bindAlbumList must run before setupRecyclerView, which configures albumList and would
        // fail on a null field.
        bindAlbumList();
        setupRecyclerView();
        setupBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if no newer instance has taken it, so an older screen destroyed
        // late does not erase a live one.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // Reuses the selection menu with its clear item removed.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onStop, so the receiver is added again each time the screen
        // comes back.
        registerReceiver(this.updateReceiver, new IntentFilter("update_image"));
        if (this.adapter != null) {
            // Redraws every cell on each return to the screen.
            this.adapter.notifyDataSetChanged();
        }
    }

    protected void onStop() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the catch logs it so super.onStop() is still reached.
            unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
            Log.d("xxxxxxxx", e.getMessage());
        }
        super.onStop();
    }

    /**
     * Both paths clear isEditMode. In picking mode, restore true replaces the shared selection
     * with the copy taken in onCreate, then the activity returns RESULT_OK and finishes; restore
     * false keeps the shared selection as it now is. Outside picking mode, restore is ignored and
     * the preview opens.
     */
    final void onDone(boolean restore) {
        this.app.isEditMode = false;
        if (this.picking) {
            if (restore) {
                Logger.log("xxx clear done edit image");
                this.app.getSelectedImages().clear();
                this.app.setImages(this.selectedImages);
            }
            this.picking = false;
            setResult(RESULT_OK);
            finish();
        } else {
            openPreview();
        }
    }

    private void setupBannerAd() {
        new AdBannerBuilder(this, (FrameLayout) findViewById(R.id.fl_ad_banner)).setAdSize(AdSize.LARGE_BANNER).setAdUnitId(getString(R.string.admob_banner_id)).load();
    }

    private void showConfirmDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener positiveListener, @NonNull String positiveText, @Nullable DialogInterface.OnClickListener negativeListener, @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        // show() both creates and displays the dialog; the field keeps the most recent one.
        this.dialog = builder.show();
    }

    /**
     * Ignores position -1, the RecyclerView no-position value. The photo is read from the shared
     * selection by position and must exist on disk, otherwise a toast shows and nothing opens. The
     * fragment gets the file path under "File_path" and the index under "position", and each add
     * goes on the back stack that onBackPressed counts.
     */
    public void onImageAction(int position, String path) {
        if (position != -1) {
            this.selectedPosition = position;
            ImageItem imageItem = MyApplication.getInstance().getSelectedImages().get(position);
            if (!new File(imageItem.path).exists()) {
                Toast.makeText(this, getString(R.string.image_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            ThugLifeEditFragment thugLifeEditFragment = new ThugLifeEditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("File_path", imageItem.path);
            bundle.putInt("position", position);
            thugLifeEditFragment.setArguments(bundle);
            try {
                // commit throws IllegalStateException once the activity state is saved. The
                // fallback commits anyway, so the transaction can be lost if the state is restored
                // later, and that path requests no ad.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left).add(R.id.view_add_fragment_edit, thugLifeEditFragment, EditImageActivity.class.getName()).addToBackStack(null).commit();
                // showNow true skips BaseActivity's half-the-time check, so an ad is requested
                // each time a photo opens, unless the activity is stopped.
                showInterstitialAd(true);
            } catch (Exception e) {
                // Fall back when the state has already been saved.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left).add(R.id.view_add_fragment_edit, thugLifeEditFragment, EditImageActivity.class.getName()).addToBackStack(null).commitAllowingStateLoss();
                e.printStackTrace();
            }
        }
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drags start here from a photo's handle, or by a long press in ImageDragCallback.
        this.touchHelper.startDrag(viewHolder);
    }
}
