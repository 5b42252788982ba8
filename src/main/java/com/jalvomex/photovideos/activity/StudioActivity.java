/*
 * Shows the app's saved videos in a RecyclerView and lets the user play, share, rename, inspect,
 * sort and delete them. onCreate asks the media scanner to rescan videosDir, checks storage
 * permissions, then starts StudioLoadVideosTask on the shared videos list; every later refresh
 * reruns that task. The sort order is persisted in preferences and indexes the toolbar's sort
 * items. Per-item popups set renamePosition, and the rename and detail dialogs share one dialog
 * field. Multi-select runs inside a support action mode, with selectedVideos and selectedCount
 * kept in step.
 */
package com.jalvomex.photovideos.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dallavan.core.AdBannerBuilder;
import com.dallavan.core.StoreUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.StudioVideoAdapter;
import com.jalvomex.photovideos.custom.WrapContentLinearLayoutManager;
import com.jalvomex.photovideos.data.VideoItem;
import com.jalvomex.photovideos.util.AppPreferences;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.NavigationHelper;

import c.i.a.AppFolders;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StudioActivity extends AppCompatActivity implements StudioVideoAdapter.VideoItemListener, View.OnClickListener {

    StudioVideoAdapter adapter;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    View emptyView;
    /**
     * The adapter is built over this same list, so positions passed to the item callbacks index
     * into it.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Holds the same value that is stored under choose_sort_order, which setupSortMenu uses as an
     * index into sortMenuItems (0 A–Z, 1 Z–A, 2 date ascending, 3 date descending); the default is
     * 3.
     */
    int sortOrder = 3;
    private Toolbar toolbar;
    /**
     * Registered in initViews for the delete_videl action and unregistered in onDestroy. The two
     * calls must stay paired, since unregisterReceiver throws for a receiver that was never
     * registered.
     */
    private BroadcastReceiver deleteReceiver = new DeleteVideoReceiver(this);
    private EditText renameInput;
    private int selectedState = 0;
    private BottomSheetDialog bottomSheetDialog;
    private AlertDialog.Builder dialogBuilder;
    private FrameLayout adBannerLayout;
    public boolean inActionMode = false;
    private AdView adView;
    private MenuItem[] sortMenuItems;
    public static final String EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO";
    private boolean openedFromVideo = false;
    private LinearLayoutManager layoutManager;
    public static final int DEFAULT_LIMIT = 10;
    /**
     * Stays null until startActionMode runs. updateSelectionTitle and selectAll call into it
     * directly, so they need an active action mode.
     */
    ActionMode actionMode = null;
    public boolean allSelected = false;
    /**
     * Kept equal to selectedVideos.size() by toggleItemSelection, selectAll and deleteSelected; it
     * is the number the action mode title shows.
     */
    public int selectedCount = 0;
    List<VideoItem> selectedVideos = new ArrayList<>();
    /**
     * Position of the item whose popup menu was opened last. showRenameDialog pre-fills that
     * item's name, and renameVideo renames that item.
     */
    int renamePosition = 0;
    /**
     * Shared by the rename and detail dialogs. buildRenameDialog replaces it on each call, so
     * onClick always dismisses whichever dialog was built last.
     */
    AlertDialog dialog;

    @Override
    public void onBackPressed() {
        // super runs first, so this activity is already finishing. When opened with
        // EXTRA_FROM_VIDEO, it also hands NavigationHelper a MainActivity intent with CLEAR_TOP,
        // so an existing main screen is reused rather than stacked.
        super.onBackPressed();
        if (openedFromVideo) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavigationHelper.navigateUp(toolbar, intent);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Serves the buttons of both dialogs. Only the rename confirm does more than dismiss, and
        // it dismisses before renameVideo reads renameInput.
        switch (view.getId()) {
            case R.id.btn_no_rename:
                this.dialog.dismiss();
                return;
            case R.id.btn_yes_rename:
                this.dialog.dismiss();
                renameVideo();
                return;
            case R.id.btn_yes_detail:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The scan request for videosDir is broadcast before the UI is built: KitKat and later use
        // MEDIA_SCANNER_SCAN_FILE, while older versions send MEDIA_MOUNTED for the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(Uri.fromFile(AppFolders.videosDir));
            sendBroadcast(scanIntent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(AppFolders.videosDir)));
        }
        super.onCreate(savedInstanceState);
        SelectImageActivity.makeStatusBarTranslucent(this);
        // Only the presence of the extra matters; its value is never read.
        openedFromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);
        if (openedFromVideo) {
            // count_pro starts at 1 and grows by one on each such launch, so the promote dialog is
            // considered on counts 3, 6, 9 and so on, and is shown only when StoreUtils reports
            // that package as not installed.
            int timesToShowAd = AppPreferences.getInstance(this).get("count_pro", Integer.class, 1);
            if (timesToShowAd % 3 == 0) {
                if (!StoreUtils.isAppInstalled("com.jalvomex.photovideos.pro", this)) {
                    StoreUtils.showPromoteDialog(this, "com.jalvomex.photovideos.pro", 3);
                }

            }
            timesToShowAd++;
            AppPreferences.getInstance(this).put("count_pro", timesToShowAd);

        }
        // The layout must be set before initViews and setupToolbar, since both look up views by
        // id.
        setContentView(R.layout.activity_movie_album);
        initViews();
        setupToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allows sharing file:// URIs on API 24+
            try {
                // The method is looked up by name and invoked with a null receiver because it is
                // static. If lookup or invocation fails, the error is printed and startup
                // continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.deleteReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onBackPressed so the EXTRA_FROM_VIDEO navigation also applies to
        // the toolbar arrow; super's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBannerAd() {
        // Builds a large banner in fl_ad_banner using the ad unit id from string resources.
        FrameLayout adBannerLayout = (FrameLayout) findViewById(R.id.fl_ad_banner);
        new AdBannerBuilder(this, adBannerLayout)
                .setAdSize(AdSize.LARGE_BANNER)
                .setAdUnitId(getString(R.string.admob_banner_id))
                .load();
    }

    final void shareVideo(int position) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.jalvomex.photovideos.provider", new File(this.videos.get(position).getPath()));
        } else {
            uri = Uri.fromFile(new File(this.videos.get(position).getPath()));
        }
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.setType("video/*");
        share.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(share, "Share audio to.."));
    }

    final void openTrimmerApp() {
        StoreUtils.openStore(this, "com.mp3.editor.video.trimmer.maker.cutter.ringtone.v2");
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The menu is inflated before setupSortMenu runs, because that method looks up the sort
        // items in this same menu.
        this.toolbar.inflateMenu(R.menu.menu_delete);
        this.toolbar.setTitle(R.string.studio);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        this.toolbar.setNavigationOnClickListener(new StudioNavigationListener(this));
        this.toolbar.getMenu().findItem(R.id.item_delete).setOnMenuItemClickListener(new MenuDeleteListener(this));
        setupSortMenu(this.toolbar);
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressbar);
        // The adapter gets the shared videos list and this activity as its item listener.
        adapter = new StudioVideoAdapter(this, videos, this);
        emptyView = findViewById(R.id.list_empty);
        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.rvVideoAlbum);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        registerReceiver(deleteReceiver, new IntentFilter("delete_videl"));
        // The saved order is restored before the permission check, so it is already set when
        // loadVideos starts the task.
        sortOrder = AppPreferences.getInstance(this).get("choose_sort_order", Integer.class, 3);

        int check = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Both read and write storage permission must be granted. Otherwise only a toast is shown,
        // no permission is requested here, and the list stays empty.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                check == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            Toast.makeText(this, getString(R.string.grand_permission), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadVideos() {
        // Each refresh, sort change, rename and delete reaches this method. It shows the progress
        // bar, then starts StudioLoadVideosTask with no parameters.
        progressBar.setVisibility(View.VISIBLE);
        new StudioLoadVideosTask(this).execute(new Void[0]);
    }

    final void showRenameDialog() {
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        // buildRenameDialog must run before dialog.show, because it creates the dialog that wraps
        // this layout.
        buildRenameDialog(customLayout);
        renameInput = customLayout.findViewById(R.id.edtRename);
        // The name of the item at renamePosition is pre-filled with the cursor at its end. The yes
        // button leads through onClick to renameVideo.
        renameInput.setText(videos.get(renamePosition).getName());
        renameInput.setSelection(renameInput.getText().length());
        renameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        renameInput.setOnFocusChangeListener(new StudioRenameFocusListener(this));
        customLayout.findViewById(R.id.btn_yes_rename).setOnClickListener(this);
        customLayout.findViewById(R.id.btn_no_rename).setOnClickListener(this);
        dialog.show();
    }

    final void selectAll() {
        // Does nothing when allSelected is already true. Otherwise every item is marked, the count
        // becomes videos.size() and selectedVideos is replaced by the whole list; for example, 5
        // videos give the title "5".
        if (!allSelected) {
            Log.e("cccccc", "mnbvcxz");
            selectedCount = videos.size();
            allSelected = true;

            for (VideoItem video : videos) {
                video.setSelected(true);
            }
            adapter.notifyDataSetChanged();
            actionMode.setTitle(selectedCount + "");
            selectedVideos.clear();
            selectedVideos.addAll(videos);

        }
    }

    final void deleteSelected() {
        // An empty selection returns early, leaving files, list and title untouched.
        if (selectedVideos.size() == 0) {
            return;
        }

        // Each selected file is deleted and its media-store row removed, and selectedCount drops
        // by one per item. A count that matched the selection, such as 3, therefore ends at 0
        // before the title is reset.
        for (VideoItem video : selectedVideos) {
            File file = new File(video.getPath());
            file.delete();
            AudioUtils.removeFromMediaStore(this, video.getPath());
            selectedCount = selectedCount - 1;
        }
        selectedVideos.clear();
        allSelected = false;

        // The list is reloaded through the background task, while the title and adapter are
        // updated right away.
        refreshList();
        updateSelectionTitle();
        adapter.notifyDataSetChanged();
    }

    final void refreshList() {
        loadVideos();
    }

    /**
     * Returns the duration metadata in milliseconds. If the source can't be read, or the value is
     * missing or not numeric, the exception is caught and -1 is returned.
     */
    public static int getVideoDuration(String videoPath) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            int duration = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return duration;
        } catch (Exception exception) {
            exception.printStackTrace();
            mediaMetadataRetriever.release();
            return -1;
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    public void updateSelectionTitle() {
        // Both branches produce the plain count as the title, for example "0" or "3".
        if (selectedCount == 0) {
            actionMode.setTitle(String.valueOf(0));
        } else {
            actionMode.setTitle(selectedCount + "");
        }
    }

    private void showPopupMenu(final int position, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_popup);
        popupMenu.show();
        // The item listener is attached after show(). StudioPopupMenuListener handles clicks for
        // the captured position.
        popupMenu.setOnMenuItemClickListener(new StudioPopupMenuListener(this, position));
    }

    public void toggleItemSelection(View view, int position) {
        // The view must be a CheckBox, and its new checked state decides between add and remove.
        // The contains checks make repeated events harmless, so selectedCount only moves when the
        // list actually changes.
        if (((CheckBox) view).isChecked()) {
            if (!selectedVideos.contains(videos.get(position))) {
                selectedVideos.add(videos.get(position));
                selectedCount = selectedCount + 1;
                updateSelectionTitle();
            }
        } else {
            if (selectedVideos.contains(videos.get(position))) {
                selectedVideos.remove(videos.get(position));
                selectedCount = selectedCount - 1;
                updateSelectionTitle();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    final void showDetailDialog(int position) {
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_detail, null);
        // The detail layout is wrapped through buildRenameDialog, so it replaces the shared
        // dialog; its only button dismisses it via onClick.
        buildRenameDialog(customLayout);
        TextView tvTitle = customLayout.findViewById(R.id.tvTitle);
        TextView tvPath = customLayout.findViewById(R.id.tvFilePath);
        TextView tvDuration = customLayout.findViewById(R.id.tvDuaration);
        TextView tvSize = customLayout.findViewById(R.id.tv_size);
        customLayout.findViewById(R.id.btn_yes_detail).setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.title) + ": " + videos.get(position).getName());
        tvPath.setText(getResources().getString(R.string.path) + ": " + videos.get(position).getPath());
        tvDuration.setText(getResources().getString(R.string.duration) + ": " + AudioUtils.formatDuration(videos.get(position).getDuration()));
        // Size is the file length read from disk when the dialog opens; duration comes from the
        // item's stored value.
        tvSize.setText(getString(R.string.size) + ": " + AudioUtils.formatSize(new File(videos.get(position).getPath()).length()));
        dialog.show();
    }

    final void playVideo(int position) {
        Uri uri;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // URI choice matches shareVideo. The read-grant flag lets the receiving player open a
        // FileProvider content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.jalvomex.photovideos.provider", new File(this.videos.get(position).getPath()));
        } else {
            uri = Uri.fromFile(new File(this.videos.get(position).getPath()));
        }
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    final void confirmDelete(final int position) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.sure_delete_audio));
        // The single item is deleted only inside StudioDeleteConfirmListener, when the positive
        // button is pressed.
        builder.setPositiveButton(getString(R.string.yes), new StudioDeleteConfirmListener(this, position));
        builder.setNegativeButton(getString(R.string.no), new StudioCancelListener(this));
        builder.create().show();
    }

    public void startActionMode() {
        // The returned mode is stored so selectAll and updateSelectionTitle can retitle it;
        // StudioActionModeCallback receives its callbacks.
        actionMode = startSupportActionMode(new StudioActionModeCallback(this));
    }

    @Override
    public void onItemClick(int position) {
        // -1 matches RecyclerView.NO_POSITION and is ignored. Otherwise VideoPlayActivity opens
        // under request code 231, with the path, name and duration passed as extras.
        if (position == -1) {
            return;
        }
        startActivityForResult(new Intent(this, VideoPlayActivity.class)
                .putExtra("PATH", this.videos.get(position).getPath())
                .putExtra("NAME_FILE", this.videos.get(position).getName())
                .putExtra("extra_video_duration", this.videos.get(position).getDuration()), 231);
    }

    private void renameVideo() {
        // Checks run in order: an empty trimmed name, then a name equal to any existing item's
        // name (case-sensitive), then characters that AudioUtils flags. For example, " clip "
        // becomes "clip" and is rejected if an item named "clip" exists.
        String name = renameInput.getText().toString().trim();
        Logger.log("xx          " + name);
        if (name.isEmpty() || name.matches("")) {
            Toast.makeText(this, getString(R.string.please_input_name_video), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isExist = false;
        for (VideoItem item : videos) {
            if (item.getName().equals(name)) {
                isExist = true;
            }
        }
        boolean checkChars = AudioUtils.hasInvalidChars(name);
        if (isExist) {
            Toast.makeText(this, getString(R.string.video_name_is_exist), Toast.LENGTH_SHORT).show();
        } else if (checkChars) {
            Toast.makeText(this, getString(R.string.name_file_can_not_contain_character), Toast.LENGTH_SHORT).show();
        } else {
            new File(AppFolders.videosDir + "/" + name + ".mp4");
            new File(this.videos.get(this.renamePosition).getPath());
            // The target is always AppFolders.videosDir/name.mp4, whatever folder or extension the
            // old file had; the reload follows right after.
            renameVideoFile(name, ".mp4", videos.get(renamePosition));
            refreshList();
        }
    }

    void confirmDeleteSelected(final ActionMode mode) {
        // Nothing happens with an empty selection. Otherwise StudioDeleteSelectedListener also
        // receives the action mode, so it can act on it after deleting.
        if (selectedVideos.size() == 0) {
            return;
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.sure_delete_audio));
        builder.setPositiveButton(getResources().getString(R.string.yes), new StudioDeleteSelectedListener(this, mode));
        builder.setNegativeButton(getResources().getString(R.string.no), new StudioDeleteCancelListener(this));
        builder.create().show();
    }

    private boolean renameFile(File from, File to) {
        // Short-circuits to false when the source's parent folder or the source itself is missing;
        // otherwise the result of File.renameTo is returned.
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }

    private void setupSortMenu(Toolbar toolbar) {
        int savedSortOrder = AppPreferences.getInstance(this).get("choose_sort_order", Integer.class, 3);

        // Group 0 is made checkable with exclusive checking, so checking one sort item unchecks
        // the others.
        toolbar.getMenu().setGroupCheckable(0, true, true);
        MenuItem itemAZ = toolbar.getMenu().findItem(R.id.item_a_z);
        MenuItem itemDateAscending = toolbar.getMenu().findItem(R.id.item_date_ascending);
        MenuItem itemDateDescending = toolbar.getMenu().findItem(R.id.item_date_descending);
        MenuItem menuZ_A = toolbar.getMenu().findItem(R.id.item_z_a);
        sortMenuItems = new MenuItem[]{itemAZ, menuZ_A, itemDateAscending, itemDateDescending};
        // The saved order indexes this four-item array, so a stored value outside 0–3 would throw
        // ArrayIndexOutOfBoundsException.
        sortMenuItems[savedSortOrder].setChecked(true);

        itemAZ.setOnMenuItemClickListener(new StudioSortNameAscendingListener(this));

        menuZ_A.setOnMenuItemClickListener(new StudioSortNameDescendingListener(this));

        itemDateAscending.setOnMenuItemClickListener(new StudioSortDateAscendingListener(this));

        itemDateDescending.setOnMenuItemClickListener(new StudioSortDateDescendingListener(this));
    }

    boolean applySortOrder(int sortOrder, @NonNull MenuItem menuItem) {
        // The field is set before loadVideos starts the reload, and the preference written
        // afterward is what later launches read. It returns true, the value a menu click listener
        // uses to mark a click as handled.
        this.sortOrder = sortOrder;
        loadVideos();
        menuItem.setChecked(true);
        AppPreferences.getInstance(this).put("choose_sort_order", this.sortOrder);

        return true;
    }

    @Override
    public void onItemMore(int position, View v) {
        if (position == -1) {
            return;
        }
        // renamePosition is recorded before the popup opens, so the rename and other popup actions
        // work on this item.
        this.renamePosition = position;
        showPopupMenu(position, v);
    }

    private void buildRenameDialog(View customLayout) {
        // Creates a fresh builder and dialog on each call and stores both in fields, overwriting
        // the previous dialog reference.
        dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setView(customLayout);
        dialog = dialogBuilder.create();
    }

    /**
     * The file is renamed on disk first; if that fails a toast is shown and nothing else changes.
     * The MediaStore row is then matched by its exact old path and pointed at the new path. If the
     * update throws, a toast is shown.
     */
    private void renameVideoFile(String newName, String oldExtension, VideoItem videoItem) {
        // For example, the name "trip" with ".mp4" gives videosDir/trip.mp4.
        String newPath = AppFolders.videosDir + "/" + newName + oldExtension;
        if (!renameFile(new File(videoItem.getPath()), new File(newPath))) {
            Toast.makeText(this, getString(R.string.fail_rename), Toast.LENGTH_SHORT).show();
            return;
        }

        ContentResolver contentResolver = getContentResolver();
        Cursor currentCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + " = ?",
                new String[]{videoItem.getPath()}, null);
        ContentValues newValues = new ContentValues();
        newValues.put(MediaStore.MediaColumns.TITLE, newName);
        newValues.put(MediaStore.MediaColumns.DATA, newPath);
        File currentFile = new File(videoItem.getPath());
        // Point the MediaStore entry at the new file path
        try {
            // The row is matched by the old path's absolute form. updatedRows is only logged, and
            // a count of 0 means no row had the old path.
            int updatedRows = contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    newValues, MediaStore.MediaColumns.DATA + " = ?",
                    new String[]{currentFile.getAbsolutePath()});

            Log.e("xxx", "LOADDDDDDDDDDD\u0110 rename file " + updatedRows + " " + newPath);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.fail_rename), Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed whether or not the update succeeded.
        if (currentCursor != null) {
            currentCursor.close();
        }
    }


    /**
     * Only a media-store row in the audio table changes, and no file is renamed here. The new DATA
     * strips the file name from the old path and appends the new name plus .mp4; for example,
     * /x/a.mp4 with "b" becomes /x/b.mp4. Exceptions from update are ignored.
     */
    private void updateAudioMediaStore(String newName, VideoItem videoItem) {

        ContentResolver contentResolver = getContentResolver();
        Cursor currentCursor = contentResolver
                .query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.MediaColumns.DATA + " = ?",
                        new String[]{videoItem.getPath()}, null);
        ContentValues newValues = new ContentValues();
        newValues.put(MediaStore.MediaColumns.TITLE, newName);
        newValues.put(MediaStore.MediaColumns.DATA, videoItem.getPath().replace(new File(videoItem.getPath()).getName(), "") + newName + ".mp4");
        try {
            Log.e("bbb", "bbb+  " + contentResolver
                    .update(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            newValues, MediaStore.MediaColumns.DATA + " = ?",
                            new String[]{videoItem.getPath()}) + "___" + videoItem.getPath().replace(new File(videoItem.getPath()).getName(), "") + newName + ".mp4");
        } catch (Exception exception) {
        }
        if (currentCursor != null) {
            currentCursor.close();
        }
    }

    /**
     * Returning "" drops the whole inserted text; returning null accepts it unchanged. Only source
     * positions start up to end are checked.
     */
    private class SpecialCharFilter implements InputFilter {
        private SpecialCharFilter() {
        }

        // Rejects input containing surrogate (19) or other-symbol (28) characters
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // For example, pasting "ab" followed by an emoji: the emoji's surrogate halves match,
            // and the whole pasted text is dropped, not just the emoji.
            while (start < end) {
                int type = Character.getType(source.charAt(start));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
                start++;
            }
            return null;
        }
    }
}
