package com.jalvomex.photovideos.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Puts the delivered drawable into previewImage and ignores the transition argument.
 */
class PreviewImageTarget extends c.b.a.h.a.o<Drawable> {
    final PreviewActivity activity;

    PreviewImageTarget(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void a(@NonNull Drawable drawable, @Nullable c.b.a.h.b.f<? super Drawable> transition) {
        this.activity.previewImage.setImageDrawable(drawable);
    }
}
