/*
 * Callbacks for when a PipModel is ready and for picking an item by position.
 */
package com.jalvomex.photovideos.listener;

import com.me.hoavt.photo.pip.model.PipModel;

public interface PipListener {
    void onPipModelReady(PipModel pipModel);

    void onPipSelected(int position);
}
