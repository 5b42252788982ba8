/*
 * Builds the Typeface for a tapped font row and hands it to the FontFragment's listener, if one is
 * set.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Typeface;
import android.view.View;

class TypefaceClickListener implements View.OnClickListener {
    final FontFragment.FontHolder holder;
    final int index;
    final FontFragment.FontSource pathProvider;

    TypefaceClickListener(FontFragment.FontHolder holder, int index, FontFragment.FontSource pathProvider) {
        this.holder = holder;
        this.index = index;
        this.pathProvider = pathProvider;
    }

    @Override
    public void onClick(View view) {
        Typeface typeface;
        // Row 0 is the default face, the following rows load from files and the last
        // assetFontCount rows load from assets. For example, with 10 fonts and 3 in assets, rows 1
        // to 6 read files and rows 7 to 9 read assets.
        if (index == 0) {
            typeface = Typeface.DEFAULT;
        } else if (index < (holder.fonts.size() - holder.assetFontCount)) {
            typeface = Typeface.createFromFile(pathProvider.getPath());
        } else {
            typeface = Typeface.createFromAsset(holder.context.getAssets(), pathProvider.getPath());
        }

        if (holder.fragment.fontListener != null)
            holder.fragment.fontListener.onTypefaceChanged(typeface);
    }
}
