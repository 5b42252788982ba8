/*
 * When the view is created, it builds one list of font sources in a fixed order: a null path for
 * the default font, each .ttf file in the device font folder, then every entry in the assets'
 * fonts folder. The list and the count of asset fonts go to FontHolder. FontHolder uses a row's
 * position to choose how to load its typeface. Each row's tap goes to a TypefaceClickListener
 * built from the adapter, the position and that font source.
 */
package com.jalvomex.photovideos.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideos.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The text editor's font panel: the default font, the fonts of the device, then the fonts in the
 * assets' fonts folder. A tap hands the font to fontListener.
 */
public class FontFragment extends ToolFragment {
    private static final String DEVICE_FONTS = "/system/fonts";
    /**
     * This is an asset-relative folder; each listed name is joined to it with "/" to make the
     * asset path.
     */
    private static final String ASSET_FONTS = "fonts";

    FontListener fontListener;

    public interface FontListener {
        void onTypefaceChanged(Typeface typeface);
    }

    /** Where one font comes from: a file path, an asset path, or none for the default font. */
    public static class FontSource {
        private final String path;

        FontSource(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public FontFragment setListener(FontListener listener) {
        this.fontListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A do-nothing listener makes the root clickable, so taps on empty panel space are taken
        // here.
        view.setOnClickListener(new FontNoOpClickListener(this));
        List<FontSource> fonts = new ArrayList<>();
        // The null path marks the default font and must stay at position 0, where binding uses
        // Typeface.DEFAULT and never reads the path.
        fonts.add(new FontSource(null));
        // listFiles gives null when the folder is missing or unreadable; then only the default and
        // asset fonts are listed. The .ttf match is case-sensitive.
        File[] files = new File(DEVICE_FONTS).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".ttf")) fonts.add(new FontSource(file.getAbsolutePath()));
            }
        }
        // Asset fonts are always the last assetFontCount entries, and the adapter tells them apart
        // from device fonts by this count.
        int assetFontCount = 0;
        try {
            for (String name : activity.getAssets().list(ASSET_FONTS)) {
                fonts.add(new FontSource(ASSET_FONTS + "/" + name));
                assetFontCount++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_font);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontHolder(activity, this, fonts, assetFontCount));
    }

    /**
     * The list of fonts; each row shows a sample in its font.
     */
    static class FontHolder extends RecyclerView.Adapter<FontHolder.FontRow> {
        final Context context;
        final FontFragment fragment;
        final List<FontSource> fonts;
        final int assetFontCount;

        FontHolder(Context context, FontFragment fragment, List<FontSource> fonts, int assetFontCount) {
            this.context = context;
            this.fragment = fragment;
            this.fonts = fonts;
            this.assetFontCount = assetFontCount;
        }

        @Override
        public FontRow onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontRow(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
        }

        @Override
        public void onBindViewHolder(FontRow row, int position) {
            String path = fonts.get(position).getPath();
            Typeface typeface;
            if (position == 0) {
                typeface = Typeface.DEFAULT;
            } else if (position < fonts.size() - assetFontCount) {
                typeface = Typeface.createFromFile(path);
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            }
            row.sample.setTypeface(typeface);
            // Each bind sets a new listener carrying the current position and source, so a
            // recycled row never keeps the old row's font.
            row.itemView.setOnClickListener(new TypefaceClickListener(this, position, fonts.get(position)));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        static class FontRow extends RecyclerView.ViewHolder {
            final TextView sample;

            FontRow(View view) {
                super(view);
                sample = (TextView) view.findViewById(R.id.tv_font);
            }
        }
    }
}
