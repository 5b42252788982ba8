/*
 * Receives the Uri of a saved crop and passes it to MediaUtils.scanMedia. It then decodes the file
 * at the Uri's path and hands the bitmap to cropListener, if one is set.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.jalvomex.photovideos.util.MediaUtils;

class UriConsumer implements io.reactivex.functions.Consumer<Uri> {
    final CropFragment owner;

    UriConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Uri uri) throws Exception {
        MediaUtils.scanMedia(this.owner.getActivity(), uri);
        CropFragment.CropCallback cropListener = this.owner.cropListener;
        // A file that cannot be decoded yields a null bitmap.
        if (cropListener != null) cropListener.onCropped(BitmapFactory.decodeFile(uri.getPath()));
    }
}
