/*
 * Plays a local video file named in the intent through an ExoPlayer drawn by a GPU player view,
 * and offers play/pause, seeking, sharing, deletion and a native ad. onCreate sets up the toolbar,
 * then the time views and seek bar, then the player: preparePlayer builds the player paused, and
 * initPlayer attaches it to the view and calls togglePlayback, which starts it. Two handlers drive
 * the UI. progressHandler runs progressTask one second after each start. controlsHandler posts a
 * controls hide two seconds after playback starts or the video area is tapped while playing.
 */
package com.jalvomex.photovideos.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dallavan.core.AdManager;
import com.dallavan.core.NativeAd.AdBuilder;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.custom.player.GPUPlayerView;
import com.jalvomex.photovideos.custom.player.MovieWrapperView;
import com.jalvomex.photovideos.custom.player.PlayerScaleType;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.ViewAnimationUtils;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Also serves as the click listener for the controls registered in initViews; onClick dispatches
 * on the view id.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by togglePlayback when starting and cleared by pausePlayer or a toggle to pause; onClick
     * reads it to decide whether a tap schedules a hide.
     */
    boolean playing = false;
    /**
     * Starts true, and showControls sets it to true; onClick reads it through isControlsVisible.
     */
    boolean controlsVisible = true;
    GPUPlayerView playerView;
    ImageView playButton;
    View timeView;
    /**
     * Created lazily by scheduleProgressUpdate; pausePlayer drops everything pending on it, so
     * progress stops updating while paused.
     */
    Handler progressHandler;
    String videoPath;
    private Toolbar toolbar;
    boolean isSeeking = false;
    TextView startTimeView;
    private TextView endTimeView;
    /**
     * Created lazily by scheduleControlsHide; both that method and showControls clear its pending
     * messages first, so earlier hide timers never fire late.
     */
    private Handler controlsHandler;
    /**
     * Duration in milliseconds from the extra_video_duration extra, or 0 when the extra is
     * missing; it sizes the progress bar and the end-time label.
     */
    private long durationMs = 0;
    private AdManager adManager;
    SeekBar seekBar;
    MaterialProgressBar progressBar;
    private View controlView;
    private FrameLayout nativeAdHolder;
    /**
     * A single runnable is reused for every progress schedule, so clearing progressHandler cancels
     * it.
     */
    private Runnable progressTask = new VideoTimeUpdateRunnable(this);
    /**
     * Null until preparePlayer runs and again after onDestroy releases it; togglePlayback and
     * pausePlayer check for null before using it.
     */
    com.google.android.exoplayer2.SimpleExoPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initToolbar must run before initViews, because initViews sets the toolbar title from the
        // NAME_FILE extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        SelectImageActivity.makeStatusBarTranslucent(this);
        initToolbar();
        initTimeViews();
        initViews();
        initNativeAd();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, then clears the reference so later null checks skip it.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes through onBackPressed, so it also triggers the interstitial
        // requested there.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses playback, cancels progress updates and shows the controls
        // through pausePlayer.
        super.onPause();
        pausePlayer();
    }

    private void initViews() {
        // The PATH extra is required, because a null path makes new File throw a
        // NullPointerException.
        videoPath = getIntent().getStringExtra("PATH");
        Uri videoUri = Uri.fromFile(new File(videoPath));
        toolbar.setTitle(getIntent().getStringExtra("NAME_FILE"));
        controlView = findViewById(R.id.view_control);
        controlView.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.view_seekbar1).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        // The player is created paused here; initPlayer's togglePlayback then starts it, so
        // preparePlayer must come first.
        preparePlayer(videoPath, 1.0f, false);
        initPlayer();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new VideoPlayBackClickListener(this));
    }

    private void confirmDelete() {
        // Playback is paused before the dialog appears; the yes button is handled by
        // VideoDeleteListener and the no button by DialogDismissListener.
        pausePlayer();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.sure_delete_audio));
        builder.setPositiveButton(getString(R.string.yes), new VideoDeleteListener(this));
        builder.setNegativeButton(getString(R.string.no), new DialogDismissListener(this));
        builder.create().show();
    }

    private void scheduleControlsHide() {
        // Keeps a single pending hide: an existing handler is cleared before the new
        // VideoResetRunnable is posted 2000 ms out.
        if (controlsHandler == null) {
            controlsHandler = new Handler();
        } else {
            controlsHandler.removeCallbacksAndMessages(null);
        }
        controlsHandler.postDelayed(new VideoResetRunnable(this), 2000);
    }


    private void initTimeViews() {
        timeView = findViewById(R.id.view_time);
        durationMs = getIntent().getLongExtra("extra_video_duration", 0);
        nativeAdHolder = (FrameLayout) findViewById(R.id.native_ad_holder);
        progressBar = (MaterialProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        // The long duration is cast to int for the bar's maximum, e.g. 95000 ms gives a max of
        // 95000, and a missing extra gives 0.
        progressBar.setMax((int) durationMs);
        progressBar.setProgress(0);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        endTimeView.setText(AudioUtils.formatDuration(durationMs));
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    private boolean isControlsVisible() {
        return controlsVisible;
    }

    private void initNativeAd() {
        new AdBuilder(this).setContainer((FrameLayout) findViewById(R.id.native_ad_holder))
                .setLayout(R.layout.layout_ad_native)
                .setAdUnitId(getString(R.string.ad_native_advanced_id))
                .build().load();
    }

    private void pausePlayer() {
        // Pending progress updates are dropped first, so progressTask does not run while paused.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        // The flag and icon change only when a player exists, but the controls are shown in every
        // case.
        if (player != null) {
            player.setPlayWhenReady(false);
            playing = false;
            playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
        showControls();
    }

    private void togglePlayback() {
        // Does nothing until preparePlayer has created the player.
        if (player == null) {
            return;
        }
        // Pausing shows the controls and schedules no hide. Resuming calls playerView.onResume
        // before requesting play, then schedules both the controls hide and the progress update.
        if (playing) {
            playing = !playing;
            player.setPlayWhenReady(false);
            playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            showControls();
        } else {
            playing = !playing;
            playerView.onResume();
            player.setPlayWhenReady(true);
            playButton.setImageResource(R.drawable.ic_pause_black_24dp);
            scheduleControlsHide();
            scheduleProgressUpdate();
        }
    }

    private void preparePlayer(String videoPath, float volume, boolean playWhenReady) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        // The source is built from a file URI through a default data source factory whose user
        // agent is derived from the given label.
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this, "Add Audio To Video"), bandwidthMeter);
        com.google.android.exoplayer2.source.ExtractorMediaSource audioSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory
                (dataSourceFactory).createMediaSource(Uri.fromFile(new File(videoPath)));
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // Preparing starts loading the file; with playWhenReady false from initViews, the player
        // stays paused until togglePlayback.
        player.prepare(audioSource);
        player.setVolume(volume);
        player.setPlayWhenReady(playWhenReady);
        this.player.setPlaybackParameters(new com.google.android.exoplayer2.PlaybackParameters(1f));
        this.player.addListener(new VideoPlayerEventListener(this));
        // Schedules progressTask one second after preparation, even though the player is still
        // paused.
        scheduleProgressUpdate();
    }

    private void initPlayer() {
        MovieWrapperView movieWrapperView = (MovieWrapperView) findViewById(R.id.layout_movie_wrapper);
        // The wrapper's own layout params object is edited in place and handed to
        // VideoLayoutListener, so both work on the same instance.
        final ConstraintLayout.LayoutParams wrapperParams = (ConstraintLayout.LayoutParams) movieWrapperView.getLayoutParams();
        playerView = new GPUPlayerView(this);
        playerView.setPlayer(player);
        playerView.setListener(new VideoLayoutListener(this, wrapperParams, movieWrapperView));
        // Landscape videos fill the width and wrap their height; other videos fill the height and
        // wrap their width, and the scale type follows the same choice.
        playerView.setPlayerScaleType(isLandscapeVideo(videoPath) ? PlayerScaleType.RESIZE_FIT_WIDTH : PlayerScaleType.RESIZE_FIT_HEIGHT);
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isLandscapeVideo(videoPath)) {
            wrapperParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            wrapperParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            movieWrapperView.setLayoutParams(wrapperParams);
        } else {
            wrapperParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            wrapperParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            movieWrapperView.setLayoutParams(wrapperParams);
        }
        movieWrapperView.addView(playerView);
        // The view is resumed and togglePlayback starts playback, because playing is still false
        // at this point.
        playerView.onResume();
        togglePlayback();
    }

    private boolean isLandscapeVideo(String path) {
        // Compares the stored width and height, e.g. 1920 by 1080 gives true and 1080 by 1080
        // gives false.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            int width = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if (width > height)
                return true;
            else
                return false;
        } catch (Exception ex) {
            // Any failure, including missing width or height metadata that Integer.valueOf cannot
            // parse, is treated as portrait.
            return false;
        } finally {
            // The retriever is released whatever the outcome, and errors from release are
            // swallowed so they cannot replace the returned value.
            try {
                metaRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void shareToApp(String packageName, String appName) {
        // Sends the video as a file URI stream limited to one package; when that package is not
        // installed, a toast naming the app is shown instead.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
        intent.setType("video/*");
        if (isAppInstalled(packageName, this)) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.lib_rate_install) + " " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"WrongConstant"})
    private boolean isAppInstalled(String packageName, Context context) {
        // The package counts as installed when getPackageInfo finds it, and as absent when it
        // throws NameNotFoundException.
        try {
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareVideo() {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("video/*");
        share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
        startActivity(Intent.createChooser(share, getString(R.string.share_video)));
    }

    final void showControls() {
        // Cancelling the pending hide stops an earlier timer from removing controls that were just
        // shown; the progress bar is hidden while the play button and time view are shown.
        if (controlsHandler != null) {
            controlsHandler.removeCallbacksAndMessages(null);
        }
        controlsVisible = true;
        ViewAnimationUtils.show(playButton);
        ViewAnimationUtils.show(timeView);
        ViewAnimationUtils.hide(progressBar);
    }

    /**
     * The end of the video: the player is already rewound and paused, so the controls come back.
     */
    void onPlaybackCompleted() {
        showControls();
    }

    private void scheduleProgressUpdate() {
        // Each call clears all pending progress messages first, so right after it exactly one
        // progressTask is queued, one second out.
        if (progressHandler == null) {
            progressHandler = new Handler();
        } else {
            progressHandler.removeCallbacksAndMessages(null);
        }
        progressHandler.postDelayed(progressTask, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested with true after the inherited back handling has run.
        showInterstitialAd(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                togglePlayback();
                break;
            case R.id.imgFacebook:
                // Facebook and Instagram are targeted by package name; if the app is missing, the
                // user gets a toast rather than a chooser.
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgShare:
                shareVideo();
                break;
            case R.id.iv_delete:
                confirmDelete();
                break;
            case R.id.view_control:
                // Tapping the video area while playing restarts the two-second hide, showing the
                // controls first if they are hidden; while paused it only shows hidden controls
                // and schedules no hide.
                if (playing) {
                    if (isControlsVisible()) {
                        scheduleControlsHide();
                    } else {
                        showControls();
                        scheduleControlsHide();
                    }
                } else if (!isControlsVisible()) {
                    showControls();
                }
                break;
            default:
                break;
        }
    }
}
