package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.isseiaoki.simplecropview.CropImageView;
import com.jalvomex.photovideos.R;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Crop screen over CropImageView: shows the bitmap with a frame to drag; Done cuts the picture to
 * the frame, writes the cut to a file in the cache (progress dialog meanwhile) and hands the cut
 * picture to the CropCallback.
 */
public class CropFragment extends Fragment implements View.OnClickListener {

    CropImageView cropView;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    RectF frameRect;
    CropCallback cropListener;
    private Bitmap sourceBitmap;
    private ProgressDialogFragment progressDialog;

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    /**
     * Listener and bitmap are plain fields, not arguments, like the other editor tools.
     */
    public static CropFragment newInstance(Bitmap bitmap, CropCallback callback) {
        CropFragment fragment = new CropFragment();
        fragment.sourceBitmap = bitmap;
        fragment.cropListener = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (sourceBitmap == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = (CropImageView) view.findViewById(R.id.crop_view);
        cropView.setImageBitmap(sourceBitmap);
        view.findViewById(R.id.btn_crop_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_crop_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_exit) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.btn_crop_done) {
            cropImage();
        }
    }

    private void cropImage() {
        Single.just(cropView.getCroppedBitmap())
                .flatMap(new BitmapToUriMapper(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RefreshConsumer(this))
                .doFinally(new RefreshAction(this))
                .subscribe(new UriConsumer(this), new EmptyThrowableConsumer(this));
    }

    public Uri createSaveUri() {
        return Uri.fromFile(new File(getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".png"));
    }

    public void showProgress() {
        progressDialog = ProgressDialogFragment.newInstance();
        progressDialog.show(getActivity().getSupportFragmentManager(), ProgressDialogFragment.TAG);
    }

    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismissAllowingStateLoss();
        progressDialog = null;
    }
}
