/*
 * Home screen of the app. Two buttons pass a storage permission check and then open either image
 * selection for a new video or the studio of saved videos. Footer icons share the app, rate it,
 * send feedback and open store pages. Launch and resume counts are kept in AppPreferences: the
 * launch count picks the interstitial argument, and the resume count drives a pro promotion. A
 * recreated instance is sent back through the splash screen, and savedState records this so that
 * onDestroy frees ads only for a fresh one. Back presses go through an exit dialog built in
 * onCreate.
 */
package com.jalvomex.photovideos.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallavan.core.AdHelper;
import com.dallavan.core.ExitDialog;
import com.dallavan.core.FullscreenAd;
import com.dallavan.core.NativeAd;
import com.dallavan.core.NativeAd.AdBuilder;
import com.dallavan.core.StoreUtils;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.service.CreateVideoService;
import com.jalvomex.photovideos.util.AppPreferences;
import com.jalvomex.photovideos.util.InterstitialAdHelper;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.PermissionHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int MODE_SECOND = 1;
    private static final int MODE_FIRST = 0;

    /**
     * Created on first use in onClick and shared by the share and feedback actions; clearing it
     * before each post means rapid taps leave only the last pending action.
     */
    private Handler handler;
    FrameLayout nativeAdHolder;
    InterstitialAdHelper adHelper;

    private View rateView;
    private View moreView;
    private View proView;

    private ImageView moreImage;
    private ImageView featureImage;

    private FullscreenAd fullscreenAd;
    private ExitDialog exitDialog;

    private int pendingCount = 0;

    /**
     * Bundle passed to onCreate; null means a fresh launch, which is the only case where onDestroy
     * calls AdHelper.destroy.
     */
    private Bundle savedState;

    /**
     * Request codes handed to PermissionHelper; onRequestPermissionsResult forwards every code
     * except 101 to it.
     */
    private static final int REQUEST_CREATE_VIDEO = 32;
    private static final int REQUEST_VIEW_VIDEO = 34;

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject is the app
     * name, a colon and the feedback label.
     */
    final void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@videoapp.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": " + getString(R.string.feedback));
        startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
    }

    private void setupButtons() {
        findViewById(R.id.btnCreateVideo).setOnClickListener(this);
        findViewById(R.id.btnViewVideo).setOnClickListener(this);
    }

    private boolean hasStoragePermissions() {
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs the layout set by setContentView first; the rate entry is hidden while the more-apps
     * and pro entries are shown.
     */
    private void initViews() {
        nativeAdHolder = (FrameLayout) findViewById(R.id.native_ad_holder);
        adHelper = new InterstitialAdHelper(this);
        rateView = findViewById(R.id.view_rate);
        moreView = findViewById(R.id.view_more);
        proView = findViewById(R.id.view_pro);
        moreImage = (ImageView) findViewById(R.id.iv_more);
        findViewById(R.id.iv_share_app).setOnClickListener(this);
        findViewById(R.id.iv_rate).setOnClickListener(this);
        findViewById(R.id.iv_feed_back).setOnClickListener(this);
        findViewById(R.id.iv_more_app).setOnClickListener(this);
        findViewById(R.id.iv_pro).setOnClickListener(this);
        moreView.setVisibility(View.VISIBLE);
        proView.setVisibility(View.VISIBLE);
        rateView.setVisibility(View.GONE);
    }

    private boolean checkStoragePermissions() {
        int write = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }

    private boolean isServiceRunning() {
        return MyApplication.isServiceRunning(MainActivity.this, CreateVideoService.class);
    }

    private void checkPermissionThenCreate() {

        // When checkPermissions returns true the next screen opens directly; otherwise it is left
        // to the lambda, whose request result reaches PermissionHelper through
        // onRequestPermissionsResult.
        if (PermissionHelper.checkPermissions(this, s -> startCreateVideo(), REQUEST_CREATE_VIDEO)) {
            startCreateVideo();
        }
    }

    private void startCreateVideo() {
        if (adHelper.isLoaded()) {
            adHelper.show();
        }
        // Resets shared application state so the new project starts outside edit mode and with no
        // music chosen.
        MyApplication.isEditMode = false;
        MyApplication.getInstance().setMusicData(null);
        startActivity(new Intent(this, SelectImageActivity.class));
        // check_open_app is counted up in onCreate, so the first launch reads 1; launches 1 to 5
        // call showInterstitialAd(true), later ones showInterstitialAd(false).
        if (AppPreferences.getInstance(this).get("check_open_app", Integer.class, 0) <= 5) {
            showInterstitialAd(true);
        } else {
            showInterstitialAd(false);
        }
    }

    private void checkPermissionThenView() {
        // Same permission flow as creation, using REQUEST_VIEW_VIDEO.
        if (PermissionHelper.checkPermissions(this, s -> openStudio(), REQUEST_VIEW_VIDEO)) {
            openStudio();
        }
    }

    private void openStudio() {
        if (adHelper.isLoaded()) {
            adHelper.show();
        }
        startActivity(new Intent(this, StudioActivity.class));
        // Unlike startCreateVideo, this always passes true and leaves application state untouched.
        showInterstitialAd(true);
    }

    private void loadNativeAd() {
        FrameLayout nativeAdHolder = (FrameLayout) findViewById(R.id.native_ad_holder);

        // Builds the native ad into native_ad_holder with layout_ad_native and the native unit id,
        // then starts loading it.
        NativeAd adInstance = new AdBuilder(MainActivity.this)
                .setContainer(nativeAdHolder)
                .setLayout(R.layout.layout_ad_native)
                .setAdUnitId(getString(R.string.ad_native_advanced_id))
                .build();
        adInstance.load();
        adInstance.setListener(new NativeAdListener(this));
    }

    private void setTransparentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar; the flag is only set
        // from Lollipop up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only triggers showInterstitialOnBack and never finishes the
        // activity directly.
        showInterstitialOnBack();

    }

    public void shareApp(Context context, String appName) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the given name followed by the store listing URL built from this
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, getString(R.string.menu_tell_a_friend)));
    }

    private void showDialogs() {
        StoreUtils.showMoreAppsDialog(getSupportFragmentManager());
    }

    public void openStorePage(Context context, String packageName) {
        StoreUtils.openStore(MainActivity.this, packageName);
    }

    // use to check open app
    private void incrementOpenCount() {
        // Read, add one, write back; the default 0 makes the first launch store 1, the second 2,
        // and so on.
        int num = AppPreferences.getInstance(this).get("check_open_app", Integer.class, 0);
        num += 1;
        AppPreferences.getInstance(this).put("check_open_app", num);
    }

    private void showInterstitialOnBack() {
        // The full-screen ad appears only when exitDialog.show() reports true; exitDialog exists
        // only after onCreate has built it.
        if (exitDialog.show())
            AdHelper.showFullAd();
    }

    private void initAds() {
    }

    @Override
    public void onClick(View view) {
        // Share and feedback run through the handler after 500 ms; rate opens this app's own store
        // page, while more-apps and pro open fixed package names.
        switch (view.getId()) {
            case R.id.btnCreateVideo:
                checkPermissionThenCreate();
                break;
            case R.id.btnViewVideo:
                checkPermissionThenView();
                break;
            case R.id.iv_share_app:
                if (handler == null) handler = new Handler();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new ShareAppRunnable(this), 500);
                break;
            case R.id.iv_rate:
                openStorePage(this, getPackageName());
                break;
            case R.id.iv_feed_back:
                if (handler == null) handler = new Handler();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new FeedbackRunnable(this), 500);
                break;
            case R.id.iv_more_app:
                openStorePage(this, "com.gap.pdf.reader");
                break;
            case R.id.iv_pro:
                openStorePage(this, "com.jalvomex.photovideos.pro");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the early return so onDestroy can tell a restored instance from a fresh
        // one.
        this.savedState = savedInstanceState;
        // a restored instance goes back through the splash screen
        if (savedInstanceState != null) {
            Logger.log("xxx onSaveInstance");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        // Order matters: the layout must be set before initViews looks views up, and
        // incrementOpenCount runs before any button can read check_open_app.
        setContentView(R.layout.activity_main);
        initViews();
        setupButtons();
        incrementOpenCount();
        // A true extra_is_stop_activity extra skips the start-up full ad; without the extra, the
        // ad is shown.
        if (!getIntent().getBooleanExtra("extra_is_stop_activity", false)) {
            Logger.log("xxx showFull");
            AdHelper.showFullAd();
        }
        loadNativeAd();
        // Built with the native unit id, not cancelable and not auto-shown, so it appears only
        // through showInterstitialOnBack.
        exitDialog = new ExitDialog.Builder(this, getString(R.string.ad_native_advanced_id), new MainExitCallback(this))
                .setCancelable(false)
                .setAutoShow(false)
                .build();
        // The service's temp directory is cleared only when both storage permissions are already
        // granted.
        if (checkStoragePermissions()) {
            CreateVideoService.clearTempDirectory(getApplicationContext());
        }
        setTransparentStatusBar();
        initAds();
    }

    @Override
    protected void onDestroy() {
        Logger.log("xxx destroy full ads main ");
        // A restored instance finished in onCreate, so it skips AdHelper.destroy.
        if (savedState == null) {
            AdHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is handled here, and only grantResults[0], the write permission as requested,
        // decides: success reloads images and denial shows a toast.
        if (requestCode != 101) {
            PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MyApplication.getInstance().loadImages();
        } else {
            Toast.makeText(this, getString(R.string.grand_permission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // count_pro defaults to 1, so resumes read 1, 2, 3, 4 and so on, and the promotion is
        // checked on the third, sixth and ninth resume; the count is stored after the check.
        int count = AppPreferences.getInstance(this).get("count_pro", Integer.class, 1);
        // every third resume, promote the pro version unless it is installed
        if (count % 3 == 0 && !StoreUtils.isAppInstalled("com.jalvomex.photovideos.pro", this)) {
            StoreUtils.showPromoteDialog(this, "com.jalvomex.photovideos.pro", 3);
        }
        count += 1;
        AppPreferences.getInstance(this).put("count_pro", count);
    }
}
