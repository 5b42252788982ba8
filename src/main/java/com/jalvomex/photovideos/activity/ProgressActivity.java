package com.jalvomex.photovideos.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dallavan.core.NativeAd;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.ProgressCallback;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.service.CreateVideoService;
import com.jalvomex.photovideos.service.ImageCreatorService;
import com.jalvomex.photovideos.util.AppPreferences;

/**
 * Saving the slideshow: renders its frames again, then has CreateVideoService encode them under
 * the chosen file name (Intent.EXTRA_TEXT), shows how far both have come, can stop them, and
 * opens the studio when the video is made. Rendering fills the bar to 25, encoding to 100.
 */
public class ProgressActivity extends BaseActivity implements ProgressCallback {
    ProgressBar progressBar;
    String videoFileName;
    boolean keepVideo = false;
    MyApplication application;
    View adContainer;
    private String outputName;
    private final Handler handler = new Handler();
    private final BroadcastReceiver receiver = new ProgressReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        application = MyApplication.getInstance();
        application.setProgressCallback(this);
        outputName = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.btn_stop).setOnClickListener(new ProgressStopClickListener(this));
        adContainer = findViewById(R.id.fl_ad_native);
        NativeAd nativeAd = new NativeAd.AdBuilder(this)
                .setContainer((FrameLayout) adContainer)
                .setLayout(R.layout.layout_ad_native)
                .setAdUnitId(getString(R.string.ad_native_advanced_id))
                .build();
        nativeAd.setListener(new ProgressVisibilityListener(this));
        nativeAd.load();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_theme_1");
        filter.addAction("Finish_create");
        filter.addAction("action_not_enough_space");
        filter.addAction("action_faild_create_video1");
        registerReceiver(receiver, filter);
        // The preview's frames were cleared for the save: render them again; when done,
        // ProgressReceiver starts the encoding.
        MyApplication.cancelled = false;
        Intent intent = new Intent(this, ImageCreatorService.class);
        intent.putExtra(ImageCreatorService.THEME_EXTRA, application.getSelectedTheme());
        startService(intent);
    }

    @Override
    public void onImageProgress(float percent) {
        // The bar's first 25 points are for rendering: ProgressUpdateRunnable maps 0..400 onto them.
        handler.post(new ProgressUpdateRunnable(this, percent * 4f));
    }

    @Override
    public void onVideoProgress(float percent) {
        handler.post(new ProgressFinalRunnable(this, percent));
    }

    void startVideoCreation() {
        // A stopped screen hears the renderer's "done" until it is destroyed; it encodes nothing.
        if (isFinishing()) {
            return;
        }
        AppPreferences.getInstance(this).put(CreateVideoService.STOP_KEY, 0);
        startService(new Intent(this, CreateVideoService.class).putExtra(Intent.EXTRA_TEXT, outputName));
    }

    /** The video is made: the studio opens a moment after the full bar shows. */
    void scheduleDelayedTask() {
        handler.postDelayed(new ProgressDoneRunnable(this), 1000);
    }

    /** Stops rendering and encoding (the user's stop, a failure or too little space), back home. */
    void stopCreation(boolean notEnoughSpace) {
        if (notEnoughSpace) {
            Toast.makeText(this, R.string.progress_not_enough_space, Toast.LENGTH_LONG).show();
        }
        cancelSave();
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("extra_is_stop_activity", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finishScreen();
    }

    private void cancelSave() {
        MyApplication.cancelled = true;
        // The encoder's own receiver is gone once its service has handed the command to ffmpeg,
        // so the STOP flag its progress lines check is raised here too.
        AppPreferences.getInstance(this).put(CreateVideoService.STOP_KEY, 1);
        sendBroadcast(new Intent("cancel_video"));
    }

    void finishScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the video is made stops the save.
        if (!keepVideo) {
            cancelSave();
        }
        unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        if (application.getProgressCallback() == this) {
            application.setProgressCallback(null);
        }
        super.onDestroy();
    }
}
