/*
 * Maps a cropped Bitmap to a Single that saves it through cropView in owner.compressFormat to the
 * Uri from owner.createSaveUri, which is called each time apply runs.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

class BitmapToUriMapper implements io.reactivex.functions.Function<Bitmap, io.reactivex.SingleSource<Uri>> {
    final CropFragment owner;

    BitmapToUriMapper(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.SingleSource<Uri> apply(@NonNull Bitmap bitmap) throws Exception {
        return this.owner.cropView.save(bitmap)
                .compressFormat(this.owner.compressFormat)
                .executeAsSingle(this.owner.createSaveUri());
    }
}
