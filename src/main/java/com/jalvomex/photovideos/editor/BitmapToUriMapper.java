package com.jalvomex.photovideos.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

class BitmapToUriMapper implements d.a.f.o<Bitmap, d.a.M<Uri>> {
    final CropFragment owner;

    BitmapToUriMapper(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public d.a.M<Uri> apply(@NonNull Bitmap bitmap) throws Exception {
        return this.owner.cropView.b(bitmap)
                .a(this.owner.compressFormat)
                .a(this.owner.createSaveUri());
    }
}
