/*
 * Glide target that puts a loaded drawable into PreviewActivity's previewImage; the transition
 * argument is ignored, so no transition runs.
 */
package com.jalvomex.photovideos.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class PreviewImageTarget extends SimpleTarget<Drawable> {
    final PreviewActivity activity;

    PreviewImageTarget(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // Failures and clears are left to SimpleTarget, so previewImage keeps its earlier drawable
        // in those cases.
        this.activity.previewImage.setImageDrawable(drawable);
    }
}
