package com.jalvomex.photovideos.editor;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.jalvomex.photovideos.util.MediaUtils;

class UriConsumer implements d.a.f.g<Uri> {
    final CropFragment owner;

    UriConsumer(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Uri uri) throws Exception {
        MediaUtils.scanMedia(this.owner.getActivity(), uri);
        CropFragment.CropListener cropListener = this.owner.cropListener;
    }
}
