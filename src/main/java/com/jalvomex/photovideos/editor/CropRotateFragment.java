/*
 * Shows one photo at screen width and lets the user turn it by quarter turns, mirror it, or crop
 * it in a stacked CropFragment, then hands the result back through EditListener. Each turn and
 * flip is baked straight into the full-size bitmap field with Bitmap.createBitmap. Only a
 * screen-width scaled copy goes to the ImageView, so the kept bitmap never loses resolution to the
 * preview. Alongside the pixels, a running angle in degrees is kept and reported with the bitmap
 * on save.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.me.hoavt.photo.pip.util.ImageLoader;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.AudioUtils;

import java.io.ByteArrayOutputStream;

import dallavan.com.lib_filter.filter.gpu.util.BitmapScaler;

/**
 * Serves as the click handler for all seven toolbar buttons and as the CropCallback that receives
 * the cropped bitmap.
 */
public class CropRotateFragment extends BaseFragment implements View.OnClickListener, CropFragment.CropCallback {

    private static final String TAG = "SampleCropImage";

    private EditListener listener;
    /**
     * Transform that save and crop apply before using the bitmap; it starts as identity and is
     * left as identity after every turn or flip.
     */
    private Matrix matrix = new Matrix();
    private Handler handler = new Handler();
    /**
     * Full-resolution working image; it comes from newInstance or loadImage and is replaced by
     * every turn, flip and crop.
     */
    private Bitmap bitmap;
    private String imagePath;
    private String savedPath;
    private String tempPath;
    private int pendingFlag;
    /**
     * Net angle sent to the listener on save: +90 per right turn and -90 per left turn, and a
     * flip_top press moves it by 180. It is never wrapped, so four right turns give 360.
     */
    private float rotation = 0;
    private DisplayMetrics metrics;

    private ImageView imageView;
    AdView adView;
    ImageView cropIcon, rotateLeftIcon, rotateRightIcon, flipHorizontalIcon, flipVerticalIcon;

    public CropRotateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (bitmap == null && getArguments() == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupAds();
        loadImage();
    }

    private void setupAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) findView(R.id.edit_adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdStatusListener(this));
    }

    /**
     * When arguments exist, the image is reloaded from the path under "crop_image", sized against
     * the display width in pixels, and this replaces any bitmap passed to newInstance; without
     * arguments the passed bitmap is shown as is.
     */
    public void loadImage() {
        if (getArguments() != null) {
            imagePath = getArguments().getString("crop_image", null);
            metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            bitmap = new ImageLoader(getActivity()).loadBitmap(imagePath, metrics.widthPixels);
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Needs getView(), so it can only run after onCreateView. The five icon views are kept so
     * showPressedIcon can swap their drawables.
     */
    private void bindViews() {
        imageView = (ImageView) getView().findViewById(R.id.img_edit);
        cropIcon = (ImageView) getView().findViewById(R.id.img_edit_crop);
        rotateLeftIcon = (ImageView) getView().findViewById(R.id.img_edit_rotateL);
        rotateRightIcon = (ImageView) getView().findViewById(R.id.img_edit_rotateR);
        flipHorizontalIcon = (ImageView) getView().findViewById(R.id.img_edit_flipR);
        flipVerticalIcon = (ImageView) getView().findViewById(R.id.img_edit_flipT);

        getView().findViewById(R.id.btn_crop).setOnClickListener(this);
        getView().findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        getView().findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        getView().findViewById(R.id.btn_flip_left).setOnClickListener(this);
        getView().findViewById(R.id.btn_flip_top).setOnClickListener(this);
        getView().findViewById(R.id.btn_edit_exit).setOnClickListener(this);
        getView().findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turning 90 degrees about the center swaps the dimensions, so an 800x600 bitmap becomes
     * 600x800; createBitmap shifts the turned result so it starts at the origin.
     */
    private void rotateRight() {
        matrix = new Matrix();
        matrix.postRotate(90, bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        int screenWidth = AudioUtils.getScreenSize(getActivity())[0];
        Bitmap scaled = BitmapScaler.scale(bitmap, screenWidth, screenWidth);
        imageView.setImageBitmap(scaled);
        // The turn is already in bitmap, so save and crop apply an identity matrix.
        matrix.reset();
        matrix.set(matrix);
    }

    /**
     * Same steps as rotateRight, with the turn going the other way.
     */
    private void rotateLeft() {
        matrix = new Matrix();
        matrix.postRotate(-90, bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        int screenWidth = AudioUtils.getScreenSize(getActivity())[0];
        Bitmap scaled = BitmapScaler.scale(bitmap, screenWidth, screenWidth);
        imageView.setImageBitmap(scaled);
        matrix.reset();
        matrix.set(matrix);
    }

    /**
     * Codes 1 to 5 match crop, rotate left, rotate right and the two flip buttons; each sets the
     * pressed drawable and posts a runnable to run 100 ms later, and any other code changes
     * nothing.
     */
    private void showPressedIcon(int num) {
        switch (num) {
            case 1:
                cropIcon.setImageResource(R.drawable.ic_edit_crop_press);
                handler.postDelayed(new CropIconUpdater(this), 100);
                break;
            case 2:
                rotateLeftIcon.setImageResource(R.drawable.ic_edit_rotate1_press);
                handler.postDelayed(new RotateLeftIconUpdater(this), 100);
                break;
            case 3:
                rotateRightIcon.setImageResource(R.drawable.ic_edit_rotate2_press);
                handler.postDelayed(new RotateRightIconUpdater(this), 100);
                break;
            case 4:
                flipHorizontalIcon.setImageResource(R.drawable.ic_edit_flip1_press);
                handler.postDelayed(new FlipHorizontalIconUpdater(this), 100);
                break;
            case 5:
                flipVerticalIcon.setImageResource(R.drawable.ic_edit_flip2_press);
                handler.postDelayed(new FlipVerticalIconUpdater(this), 100);
                break;
        }
    }

    /**
     * Mirroring x and then turning 180 degrees nets out to a top-to-bottom mirror: relative to the
     * center, (x, y) goes to (-x, y) and then to (x, -y).
     */
    private void flipHorizontally() {
        matrix = new Matrix();
        matrix.postScale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int screenWidth = AudioUtils.getScreenSize(getActivity())[0];
        Bitmap scaled = BitmapScaler.scale(bitmap, screenWidth, screenWidth);
        imageView.setImageBitmap(scaled);
        matrix.reset();
        matrix.set(matrix);
    }

    /**
     * By the same trace, (x, y) goes to (x, -y) and then to (-x, y), a left-to-right mirror, which
     * matches btn_flip_left calling this method.
     */
    private void flipVertically() {
        matrix = new Matrix();
        matrix.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int screenWidth = AudioUtils.getScreenSize(getActivity())[0];
        Bitmap scaled = BitmapScaler.scale(bitmap, screenWidth, screenWidth);
        imageView.setImageBitmap(scaled);
        matrix.reset();
        matrix.set(matrix);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_exit:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_edit_save:
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                Bundle bundle = new Bundle();
                bundle.putString("fun_fragment", "EDIT");
                // Without a listener, as after the system recreates the fragment, save changes
                // nothing and the screen stays open.
                if (listener != null) {
                    listener.onImageEdited(bitmap, rotation);
                    getActivity().getSupportFragmentManager()
                            .popBackStack();
                }
                break;
            case R.id.btn_crop:
                showPressedIcon(1);
                // The pending matrix is applied first so CropFragment gets the current pixels; it
                // is added over view_add_fragment_edit on the back stack, and onCropped pops it
                // again.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.view_add_fragment_edit, CropFragment.newInstance(bitmap, this)).addToBackStack(CropFragment.class.getSimpleName()).commit();
                break;
            case R.id.btn_rotate_left:
                showPressedIcon(2);
                rotateLeft();
                rotation -= 90;
                break;
            case R.id.btn_rotate_right:
                showPressedIcon(3);
                rotateRight();
                rotation += 90;
                break;
            case R.id.btn_flip_left:
                showPressedIcon(4);
                flipVertically();
                break;
            case R.id.btn_flip_top:
                showPressedIcon(5);
                flipHorizontally();
                // From 0 a flip gives 180; from 90 it gives -90; from 180 it returns to 0.
                if (rotation == 0) rotation = rotation + 180;
                else rotation = rotation - 180;
                break;
        }
    }

    @Override
    public void onSetupViews() {

    }

    /**
     * Listener and bitmap are kept in plain fields, not in the arguments bundle, so only the
     * bundle survives the system recreating the fragment.
     */
    public static CropRotateFragment newInstance(Bundle bundle, EditListener listener, Bitmap bitmap) {
        CropRotateFragment fragment = new CropRotateFragment();
        fragment.listener = listener;
        fragment.bitmap = bitmap;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pops CropFragment first, then keeps the cropped bitmap at full size and shows a screen-width
     * copy; the angle is not changed by a crop.
     */
    @Override
    public void onCropped(Bitmap bitmap) {
        getActivity().getSupportFragmentManager().popBackStack();
        this.bitmap = bitmap;
        int screenWidth = AudioUtils.getScreenSize(getActivity())[0];
        Bitmap scaled = BitmapScaler.scale(this.bitmap, screenWidth, screenWidth);
        imageView.setImageBitmap(scaled);
    }

    /**
     * Inserts the bitmap into MediaStore with the title "Title" and no description, and parses the
     * returned content string as a Uri.
     */
    public Uri saveToGallery(Context context, Bitmap b) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), b, "Title", null);
        // insertImage returns null when the gallery refuses the image.
        return path == null ? null : Uri.parse(path);
    }

    public interface EditListener {
        void onImageEdited(Bitmap bitmap, float rotation);
    }
}
