/*
 * Refreshes the owning album's grid whenever a broadcast with an action arrives; the album
 * registers it for its image-removal action while resumed.
 */
package com.jalvomex.photovideos.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvomex.photovideos.util.Logger;

class AlbumChangeReceiver extends BroadcastReceiver {
    final ImageAlbumFragment owner;

    AlbumChangeReceiver(ImageAlbumFragment imageAlbumFragment) {
        this.owner = imageAlbumFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("xxx receiver: 11111111111111111111");
        if (intent == null || intent.getAction() == null) return;
        // The adapter is checked because it exists only after the album view is set up.
        if (this.owner.adapter != null) this.owner.adapter.notifyDataSetChanged();
    }
}
