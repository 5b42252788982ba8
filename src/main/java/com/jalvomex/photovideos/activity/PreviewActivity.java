/*
 * Previews a slideshow of the selected images while ImageCreatorService renders its frames in the
 * background, and lets the user edit images, change music or save. A SlideshowPlayer runnable
 * reposts itself on the main Handler every round(speed*20) ms. Each tick calls advanceSlideshow,
 * which shows the next rendered frame from app.videoFrames, moves the seek bar and keeps music in
 * step. The seek bar has 50 ticks per image transition, and its secondary progress tracks how many
 * frames exist, so playback waits behind a loader until enough frames are buffered. Edits made in
 * other activities come back through onActivityResult, which rewinds playback and, after an image
 * edit, restarts frame creation.
 */
package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.android.gms.ads.AdView;
import com.skydoves.powermenu.CustomPowerMenu;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.EditPagerAdapter;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.data.MusicData;
import com.jalvomex.photovideos.service.ImageCreatorService;
import com.jalvomex.photovideos.util.AppPreferences;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.PowerMenuFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PreviewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Reset to 0, along with sLastProgress, when the activity is destroyed.
     */
    public static int sLastFrameIndex;
    public static int sLastProgress;
    public static String sVideoName;
    public static int sSelectedIndex;
    ImageView previewImage;
    LayoutInflater inflater;
    private AlertDialog.Builder saveDialogBuilder;
    AlertDialog saveDialog;
    public EditText nameInput;
    TextView resolutionText;
    /**
     * Codes 101 and 103 select the branches in onActivityResult.
     */
    private final int REQUEST_SONG_EDIT = 101;
    private final int REQUEST_EDIT_IMAGE = 103;
    private final int REQUEST_FRAME = 102;
    private Toolbar toolbar;
    private SeekBar seekBar;
    private RelativeLayout view;
    private ImageView frameImage;
    protected int unusedCounter;
    private TextView currenttime;
    private TextView timetext;
    private BottomSheetBehavior<View> seekerTbBottomSheetBehavior;
    CustomPowerMenu resolutionMenu;
    /**
     * Selected images. Their count minus one, times 50, gives the seek bar maximum, and times
     * speed it gives the total seconds.
     */
    private ArrayList<ImageItem> mediaItems;
    private AdView adView;
    MyApplication app;
    ArrayList<ImageItem> imageList = new ArrayList<>();

    View loaderView;
    View playPauseView;
    int frameResId;

    /**
     * The one runnable both posted to and removed from handler, so
     * removeCallbacks(slideshowPlayer) cancels any pending tick.
     */
    SlideshowPlayer slideshowPlayer = new SlideshowPlayer();

    /**
     * Registered for three broadcast actions in registerReceivers and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new CreationEventReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave playback and frames untouched.
        if (resultCode == RESULT_OK) {
            app.isEditMode = false;
            if (requestCode == REQUEST_SONG_EDIT) {
                Logger.log("previewwwwwwwwwww");
                // Returning from the song editor restarts music and playback from the start
                // without rebuilding any frames.
                progressValue = 0;
                app.canPlay = true;
                loadMusic();
                slideshowPlayer.resetPlayback();
                slideshowPlayer.play();
            } else if (requestCode == REQUEST_EDIT_IMAGE) {
                // After an image edit all rendered frames are stale. The in-memory list and the
                // theme's frame files are cleared, and the service is started again for the same
                // theme.
                progressValue = 0;
                app.videoFrames.clear();
                app.firstChangedIndex = Integer.MAX_VALUE;
                MyApplication.cancelled = true;
                c.i.a.AppFolders.clearThemeFrames(app.selectedTheme.toString());
                app.videoFrames.clear();
                app.setSelectedTheme(app.selectedTheme.getName().toString());
                Intent serviceIntent = new Intent(app, ImageCreatorService.class);
                serviceIntent.putExtra("selected_theme", app.selectedTheme.getName().toString());
                this.startService(serviceIntent);

                seekBar.setProgress(progressValue);
                mediaItems = app.getSelectedImages();
                // Example: 5 images at speed 3 give 12 seconds and a seek bar maximum of 200.
                int totalSeconds = (int) ((mediaItems.size() - 1) * speed);
                seekBar.setMax((mediaItems.size() - 1) *50);
                timetext.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));

                // cancelled was set true above; restartCreation sets it back to false before
                // playback is waited on again.
                restartCreation();
            }
        }
    }

    /**
     * Failures from a player in a bad state are logged and ignored.
     */
    private void pauseMusic() {
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeMusic() {
        // Music is not resumed while the loader shows; advanceSlideshow starts it once frames are
        // buffered.
        if(loaderView.getVisibility() != View.VISIBLE)
        if (musicPlayer != null) {
            try {
                musicPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private MediaPlayer musicPlayer;
    boolean isMusicReady = false;

    /**
     * Replaces the player with a fresh one for the current MusicData, prepared synchronously and
     * set to loop so the track repeats under a longer slideshow. With no music selected, no new
     * player is made, and any setup error is logged.
     */
    final void loadMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.reset();
                musicPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // This stays false until MusicPreparedListener hears the player is ready; seekMusic and
        // advanceSlideshow never seek or start the player while it is false.
        isMusicReady = false;

        MusicData musicData = app.getMusicData();
        if (musicData != null) {
            try {
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(musicData.getPath());
                musicPlayer.prepare();
                musicPlayer.setLooping(true);
                musicPlayer.setOnPreparedListener(new MusicPreparedListener(this));
                musicPlayer.setOnCompletionListener(new MusicCompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the slideshow position to a track position: progressValue/50 images times speed
     * seconds, in ms, wrapped by the track duration because the track loops. Example: progress 100
     * at speed 3 is 6000 ms, so on a 4000 ms track it seeks to 2000.
     */
    private void seekMusic() {
        if (musicPlayer != null) {
            try {
                if (progressValue > 0 && isMusicReady) {
                    musicPlayer.seekTo(((int) (progressValue / 50f * speed * 1000) % musicPlayer.getDuration()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the frames and the cancelled flag before starting the service, so a fresh run fills
     * app.videoFrames from empty.
     */
    private void startCreatorService() {
        app = MyApplication.getInstance();
        app.videoFrames.clear();
        MyApplication.cancelled = false;
        Intent intent = new Intent(this.getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", app.getSelectedTheme());
        this.startService(intent);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
                break;
            case R.id.tv_next:
                if (saveDialog != null) {
                    saveDialog.dismiss();
                }
                // The trimmed name must be non-empty, free of characters AudioUtils rejects, and
                // not already used by an .mp4 in the SlideShow folder on external storage before
                // saveVideo runs.
                if (!nameInput.getText().toString().trim().isEmpty() && !nameInput.getText().toString().trim().matches("")) {
                    if (AudioUtils.hasInvalidChars(nameInput.getText().toString().trim())) {
                        Toast.makeText(this, getString(R.string.name_file_can_not_contain_character), Toast.LENGTH_SHORT).show();
                    } else {
                        // The folder is created if missing, even when the name then turns out to
                        // be taken.
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SlideShow/");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SlideShow/" + nameInput.getText().toString().trim() + ".mp4";
                        File f = new File(path);
                        if (f.exists()) {
                            Toast.makeText(this, getString(R.string.video_name_is_exist), Toast.LENGTH_SHORT).show();
                        } else {
                            saveVideo();

                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.please_input_name_video), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.video_clicker: {
                // Taps are ignored while the loader shows, so playback cannot be toggled during
                // buffering.
                if(loaderView.getVisibility()!=View.VISIBLE) {
                    if (slideshowPlayer.isPaused()) {
                        slideshowPlayer.play();
                    } else {
                        slideshowPlayer.pause();
                    }
                }
                break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the setup calls, which look up views in this layout. The
        // creator service is started first, so rendering begins while the views are built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_preview);
        SelectImageActivity.makeStatusBarTranslucent(this);
        startCreatorService();
        setupToolbar();
        setupViewPager();
        initViews();
        registerReceivers();
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Player failures are caught here so the receiver is still unregistered afterwards.
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.reset();
                musicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        sLastFrameIndex = 0;
        sLastProgress = 0;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the handler loop, since run() reposts only while not paused, and it also
        // pauses the music.
        slideshowPlayer.pause();
    }


    int progressValue = 0;
    boolean isSeeking = false;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, whether it comes from the user, advanceSlideshow or resetPlayback, becomes
        // the next frame index.
        progressValue = progress;
        if (isSeeking) {
            // While the user drags, the thumb is held at or below the secondary progress (the
            // count of frames rendered so far), so seeking cannot pass them.
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            // paused is false only during playback, so this advances a frame right away only
            // during playback.
            if (slideshowPlayer != null && !slideshowPlayer.isPaused()) {
                advanceSlideshow();
            }
            seekMusic();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While isSeeking is true, advanceSlideshow leaves the thumb where the user holds it.
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * Builds a new save dialog on each call. The name is prefilled with a timestamp and the cursor
     * sits at its end. The resolution menu is sized to the screen's pixel width and height. The
     * cancel and next buttons both route to onClick.
     */
    View inflateSaveDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_save_file, null);
        saveDialogBuilder = new AlertDialog.Builder(this);
        saveDialogBuilder.setView(layout);

        saveDialog = saveDialogBuilder.create();

        View resolutionView = layout.findViewById(R.id.view_resolution);
        nameInput = (EditText) layout.findViewById(R.id.edtRename);
        nameInput.setText(defaultVideoName());
        nameInput.setSelection(nameInput.getText().length());
        resolutionText = (TextView) layout.findViewById(R.id.tv_show_resolution);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        resolutionMenu = PowerMenuFactory.createMenu(this, this, powerMenuItemListener, width, height);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        layout.findViewById(R.id.tv_next).setOnClickListener(this);
        resolutionView.setOnClickListener(new PreviewSwitchClickListener(this, resolutionView));
        nameInput.setOnFocusChangeListener(new PreviewFocusListener(this));
        return layout;
    }

    /**
     * inflateSaveDialog must assign saveDialog before it is shown here.
     */
    final void showSaveDialog() {
        inflateSaveDialog();
        saveDialog.show();
    }

    int frameStep = 1;
    private Float[] mFloatSpeed = new Float[]{1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f};


    Handler handler = new Handler();

    private com.skydoves.powermenu.OnMenuItemClickListener<String> powerMenuItemListener = new PowerMenuItemListener(this);

    /**
     * Runs one tick. It syncs the secondary progress with the rendered frame count and decides
     * whether enough frames are buffered. It then either shows the frame at progressValue and
     * moves on one tick, or shows the loader and pauses music. It is called by run() on each tick
     * and by onProgressChanged while the user drags during playback.
     */
    private synchronized void advanceSlideshow() {
        try {

            // Reaching the end rewinds to 0 and pauses (resetPlayback sets paused), so the user
            // must press play again.
            if(progressValue >= seekBar.getMax()){
                progressValue = 0;
                slideshowPlayer.resetPlayback();
                return;
            }


            // There is one rendered frame per tick, so the frame count is directly a seek bar
            // position.
            seekBar.setSecondaryProgress(app.videoFrames.size());
            // Playback starts only once 60 ticks are rendered ahead of the thumb (60 ×
            // round(speed*20) ms, which is 3.6 s at speed 3), or once every frame exists. It stops
            // again when the thumb catches up.
            if (!isBuffered) {
                bufferedTicks = seekBar.getSecondaryProgress() - seekBar.getProgress();
                if (bufferedTicks >= 60 || seekBar.getSecondaryProgress() == seekBar.getMax()) {
                    isBuffered = true;
                }
            } else {
                if (seekBar.getProgress() >= seekBar.getSecondaryProgress() || seekBar.getSecondaryProgress() == seekBar.getMax()) {
                    bufferedTicks = 0;
                    isBuffered = false;
                }
            }

            // A frame is shown if it is rendered ahead of the thumb and buffered, or if rendering
            // is complete.
            if ((seekBar.getProgress() < seekBar.getSecondaryProgress() && isBuffered) || seekBar.getSecondaryProgress() == seekBar.getMax()) {
                if (loaderView != null && loaderView.getVisibility() == View.VISIBLE) {
                    loaderView.setVisibility(View.GONE);
                }

                try {
                    if (isMusicReady && musicPlayer != null && !musicPlayer.isPlaying() && slideshowPlayer != null && !slideshowPlayer.isPaused()) {
                        musicPlayer.start();
                    }
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }

                Logger.log("x           " + progressValue);
                // Wraps the index into the rendered list so get() stays in range.
                progressValue = progressValue % app.videoFrames.size();
                RequestOptions requestOptions = new RequestOptions();
                // A signature from the current time and no disk cache make Glide reload the file
                // each time instead of reusing a cached image for the same path.
                requestOptions.signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0));
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide
                        .with(PreviewActivity.this)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(app.videoFrames.get(progressValue))
                        .into(new PreviewImageTarget(PreviewActivity.this));


                // The index advances after the load, so progressValue then points at the next
                // frame to show.
                progressValue++;
                if (!isSeeking) {
                    seekBar.setProgress(progressValue);
                }
                // Example: progress 150 at speed 3 is 150/50*3 = 9 seconds, shown as 00:09.
                int currentTime = (int) (progressValue / 50f *speed);

                int minutes = currentTime / 60;
                int seconds = currentTime % 60;
                currenttime.setText(String.format("%02d:%02d", minutes, seconds));
                int totalSeconds = (int) ((mediaItems.size() - 1) * speed);
                timetext.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));
            } else {
                // With too few frames ready, the loader is shown and music is paused so the sound
                // does not run ahead of the picture.
                if (loaderView != null && loaderView.getVisibility() == View.GONE) {
                    loaderView.setVisibility(View.VISIBLE);
                }
                try {
                    if (musicPlayer != null && musicPlayer.isPlaying()) {
                        musicPlayer.pause();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern gives hours, minutes and seconds, then day, month and two-digit year.
     * Locale.ENGLISH keeps the digits ASCII.
     */
    private String defaultVideoName() {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss_ddMMyy", Locale.ENGLISH);
        return "Video_" + sdf.format(new Date());
    }

    /**
     * One receiver handles all three actions from the creation service.
     */
    private void registerReceivers() {
        registerReceiver(receiver, new IntentFilter("fail_stop_service"));
        registerReceiver(receiver, new IntentFilter("action_not_enough_space"));
        registerReceiver(receiver, new IntentFilter("action_create_image_failed"));

    }


    private void setupViewPager() {
        EditPagerAdapter adapter = new EditPagerAdapter(getSupportFragmentManager(), this);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so tabs keep their state
        // when switching.
        viewPager.setOffscreenPageLimit(4);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.getMenu().findItem(R.id.item_save).setOnMenuItemClickListener(new SaveMenuClickListener(this));
    }

    public float speed = 3f;//1 image/speed s


    private void initViews() {
        app = MyApplication.getInstance();
        app.videoFrames.clear();
        // Keeps the screen on for the whole preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currenttime = (TextView) findViewById(R.id.tvTime);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        frameImage = (ImageView) findViewById(R.id.ivFrame);

        loaderView = findViewById(R.id.flLoader);

        seekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        timetext = (TextView) findViewById(R.id.tvEndTime);

        playPauseView = findViewById(R.id.ivPlayPause);

        previewImage = (ImageView) findViewById(R.id.previewImageView1);
        view = (RelativeLayout) findViewById(R.id.view);
        inflater = LayoutInflater.from(this);
        // Seconds per image come from the app settings and set the tick delay of round(speed*20)
        // ms.
        speed = app.getSecond();
        app = MyApplication.getInstance();
        mediaItems = app.getSelectedImages();
        seekBar.setOnSeekBarChangeListener(PreviewActivity.this);
        findViewById(R.id.video_clicker).setOnClickListener(this);
        // 50 ticks per transition between consecutive images; with a single image the maximum is
        // 0.
        seekBar.setMax((mediaItems.size() - 1) *50);
        int totalSeconds = (int) ((mediaItems.size() - 1) * speed);
        timetext.setText(AudioUtils.formatDuration(totalSeconds * 1000L));
        // Shows the first selected image until rendered frames arrive.
        if (app.getSelectedImages().size() != 0) {
            Glide.with(PreviewActivity.this).load(app.getSelectedImages().get(0).path).into(previewImage);
        }

        // STOP is 1 here (a save still encoding stops), and restartCreation or a new save sets it to 0.
        AppPreferences.getInstance(this).put("STOP", 1);
        // Starts playback now, or waits on a thread until the app reports it can play.
        startCreationIfReady();

    }

    private void loadBannerAd() {
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.fl_ad_banner);
        new com.dallavan.core.AdBannerBuilder(this, bannerContainer)
                .setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER)
                .setAdUnitId(getString(R.string.admob_banner_id))
                .load();
    }

    /**
     * Stops frame creation and clears the frame list. SaveFinishedCallback continues once
     * AppFolders has cleared the frame files.
     */
    private void saveVideo() {

        MyApplication.cancelled = true;
        app.videoFrames.clear();
        c.i.a.AppFolders.clearFrames(new SaveFinishedCallback(this));
    }

    private void openSongEdit() {
        startActivityForResult(new Intent(this, SongEditActivity.class), REQUEST_SONG_EDIT);
    }


    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.back_pre))
                .setPositiveButton(getString(R.string.go_back), new ExitConfirmListener(this))
                .setNegativeButton(getString(R.string.stay_here), null)
                .create()
                .show();
    }

    /**
     * Only sets isSpeedSet to the given flag; no seek bar state changes here.
     */
    public void setSeekable(boolean enable) {
        isSpeedSet = enable;

    }

    public boolean isSpeedSet = false;
    public boolean isSaving = false;
    /**
     * Frames rendered ahead of the thumb, as measured on the last unbuffered tick.
     */
    private int bufferedTicks = 0;
    private int lastRemainingSeconds = 0;
    /**
     * True once the 60-tick lead is reached; cleared when the thumb catches up or rendering
     * completes.
     */
    private boolean isBuffered = false;

    /**
     * Drives the tick loop; paused decides whether run() reposts. items is filled only through
     * setItems.
     */
    class SlideshowPlayer implements Runnable {
        final PreviewActivity activity = PreviewActivity.this;

        ArrayList<ImageItem> items = new ArrayList<>();
        boolean paused = false;


        void setItems(ArrayList<ImageItem> mediaItems) {
            items.clear();
            items.addAll(mediaItems);
        }


        public void pause() {
            // This is the pause path: setting paused stops run() from reposting itself. The
            // play icon fades in and keeps its final alpha.
            paused = true;
            pauseMusic();
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn
                    .setDuration(500);
            fadeIn.setFillAfter(true);
            playPauseView.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new PreviewAnimationListener(this));

        }

        public void play() {
            // This is the resume path: clearing paused and posting one tick restarts the
            // self-reposting loop.
            paused = false;
            resumeMusic();
            // Example: speed 3 gives 60 ms per tick, so 50 ticks take 3 seconds, one image.
            handler.postDelayed(slideshowPlayer, Math.round(speed * 20));
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut
                    .setDuration(500);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new AnimationVisibilityListener(this));
            playPauseView.startAnimation(fadeOut);

            // If the preview container was hidden, showing it leaves edit mode. It also restarts
            // frame creation when the service reports it has finished.
            if (view.getVisibility() != View.VISIBLE) {

                view.setVisibility(View.VISIBLE);
                app.isEditMode = false;
                if (ImageCreatorService.isFinished) {
                    Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    serviceIntent.putExtra("selected_theme", app.getSelectedTheme());
                    startService(serviceIntent);
                }
            }
        }

        /**
         * Rewinds to the start: pauses, reloads music so it plays from the top, and zeroes the
         * thumb and the time labels. A tick already posted still runs once, but it does not repost
         * because paused is now set.
         */
        public void resetPlayback() {
            pause();
            loadMusic();
            progressValue = 0;
            seekBar.setProgress(progressValue);
            currenttime.setText("00:00");
            int totalSeconds = (int) ((mediaItems.size() - 1) * speed);
            timetext.setText(String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60));
        }

        @Override
        public void run() {
            // The position advances before the repost check, so a pause takes effect after the
            // current tick.
            advanceSlideshow();
            if (!paused) {
                handler.postDelayed(slideshowPlayer, Math.round(speed * 20));

            }

        }

        public boolean isPaused() {
            return paused;
        }
    }

    /**
     * Rewinds playback and cancels frame creation before opening the image editor; its result
     * returns under REQUEST_EDIT_IMAGE.
     */
    public void openEditImage() {
        slideshowPlayer.resetPlayback();
        MyApplication.cancelled = true;
        startActivityForResult(new Intent(this, EditImageActivity.class)
                .putExtra(Intent.ACTION_SEND, true), REQUEST_EDIT_IMAGE);
        setActive(false);
    }

    public void openSongEditAfterSave() {
        startActivityForResult(new Intent(this, SongEditActivity.class), REQUEST_SONG_EDIT);
        setActive(false);
    }

    public int getFrame() {
        return app.getFrame();
    }

    /**
     * Restarts rendering and playback from empty. The pending tick is removed, Glide's memory
     * cache is cleared, CleanupThread is started, and the loader is shown until frames are
     * buffered again.
     */
    public void restartCreation() {
        AppPreferences.getInstance(this).put("STOP", 0);

        MyApplication.cancelled = false;
        app.videoFrames.clear();
        handler.removeCallbacks(slideshowPlayer);
        slideshowPlayer.resetPlayback();
        Glide.get(this).clearMemory();
        new CleanupThread(this).start();

        loaderView.setVisibility(View.VISIBLE);
        startCreationIfReady();
    }

    /**
     * Works like restartCreation, but leaves creation cancelled and does not start playback again.
     */
    public void stopCreation() {
        Logger.log("xxx isBreak true");
        // Clearing isBuffered forces the 60-tick lead to be rebuilt before playback continues.
        isBuffered = false;
        MyApplication.cancelled = true;
        app.videoFrames.clear();
        handler.removeCallbacks(slideshowPlayer);
        slideshowPlayer.resetPlayback();
        loaderView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the new speed and rewinds, since the tick delay and the time labels depend on it.
     */
    public void applySpeed() {

        app.setSecond(speed);
        slideshowPlayer.resetPlayback();

    }

    /**
     * While the app cannot play yet, CreationWaitThread waits instead of this method starting
     * playback.
     */
    public void startCreationIfReady() {
        if (app.canPlay) {
            slideshowPlayer.play();
        } else {
            new CreationWaitThread(this).start();
        }
    }

    /**
     * A value of -1 removes the overlay frame; any other value is a drawable resource loaded into
     * frameImage. The value is also stored in the app.
     */
    public void setFrameResource(int resId) {
        if (resId == -1) {
            frameImage.setImageDrawable(null);
        } else {
            Glide.with(PreviewActivity.this).load(resId).into(frameImage);
        }
        frameResId = resId;
        app.setFrame(resId);
    }
}
