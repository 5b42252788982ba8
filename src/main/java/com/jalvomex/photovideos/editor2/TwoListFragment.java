/*
 * Shows two linked horizontal lists of ThemeConfig stickers: a category strip built from subItems,
 * and a strip of the stickers in the selected category, taken from mainItems. Tapping a category
 * swaps the sticker strip's contents and moves the selection marker. Tapping a sticker reports its
 * size value and one-based position to the TransformListener through onSubItemSelected. The view
 * must exist, and setMainItems and setSubItems must both be called, before setupAdapters, because
 * adapters copy both lists when they are built; selectMainCategory needs setupAdapters to have
 * run.
 */
package com.jalvomex.photovideos.editor2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.TransformListener;
import com.jalvomex.photovideos.util.AssetPaths;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.model.ThemeConfig;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TwoListFragment extends BaseFragment {
    private TransformListener listener;
    /**
     * mainRecycler is bound to rv_sub and holds the sticker strip; subRecycler is bound to rv_main
     * and holds the category strip.
     */
    private RecyclerView mainRecycler, subRecycler;
    /**
     * subAdapter runs in MODE_SUB and lists stickers; mainAdapter runs in MODE_MAIN and lists
     * categories.
     */
    private TwoListAdapter subAdapter, mainAdapter;

    /**
     * One sticker list per category: index i holds the stickers for the category at position i of
     * subItems.
     */
    private ArrayList<List<ThemeConfig>> mainItems = null;
    private ArrayList<ThemeConfig> subItems = null;

    /**
     * category is the tapped sticker's getSize value and pos is its one-based position, both sent
     * from the MODE_SUB click handler.
     */
    public void onItemSelected(int category, int pos) {
        if(listener!=null)
            listener.onSubItemSelected(category, pos);
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        pageType = TYPE_TWO_LIST;

        return inflater.inflate( R.layout.fragment_two_list, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        bindViews(view);
    }

    // setup and set adapters for each recycler
    public void setupAdapters() {
        // If either list is missing, no adapter is created and both strips stay empty.
        if(mainItems!=null && subItems!=null) {
            subAdapter = new TwoListAdapter(activity, TwoListAdapter.MODE_SUB); // load mainItems
            // Each strip scrolls horizontally with its own LinearLayoutManager.
            subLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            mainRecycler.setLayoutManager(subLayoutManager);
            mainRecycler.setAdapter(subAdapter);

            mainAdapter = new TwoListAdapter(activity, TwoListAdapter.MODE_MAIN);
            mainLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            subRecycler.setLayoutManager(mainLayoutManager);
            subRecycler.setAdapter(mainAdapter);
        }
    }

    private LinearLayoutManager mainLayoutManager, subLayoutManager;


    /**
     * Installs a fresh layout manager scrolled to 0, so the chosen category's stickers show from
     * their start, then points the sticker adapter at the category index and redraws it;
     * subAdapter is null before setupAdapters, so calling this earlier throws
     * NullPointerException.
     */
    public void selectMainCategory(int position) { // sub recycler only
        subLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        subLayoutManager.scrollToPosition(0);
        mainRecycler.setLayoutManager(subLayoutManager);
        subAdapter.setSelectedCategory(position);
        subAdapter.notifyDataSetChanged();
    }

    private void bindViews(View view) {
       mainRecycler = (RecyclerView) view.findViewById(R.id.rv_sub);
        subRecycler = (RecyclerView) view.findViewById(R.id.rv_main);
    }

    public void setMainItems(ArrayList<List<ThemeConfig>> mainItems) {
        this.mainItems = mainItems;
    }

    public TwoListFragment setListener(TransformListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSubItems(ArrayList<ThemeConfig> subItems) {
        this.subItems = subItems;
    }

    /**
     * Serves both strips: mode picks whether it lists categories (MODE_MAIN, from items) or the
     * stickers of categories at selectedCategory (MODE_SUB).
     */
    class TwoListAdapter extends RecyclerView.Adapter<TwoListAdapter.TwoListViewHolder> {
        public static final int MODE_SUB = 0;
        public static final int MODE_MAIN = 1;

        int selectedCategory = 0;
        private Context context;
        private int mode;

        ArrayList<ThemeConfig> items;
        ArrayList<List<ThemeConfig>> categories;

        public TwoListAdapter(Context context, int mode) {
            this.context = context;
            this.mode = mode;
            // Both lists are read from the fragment at construction, so later setMainItems or
            // setSubItems calls do not reach an existing adapter.
            items = subItems;
            categories = mainItems;
            // Both adapters share the subItems objects, so each constructor marks the first
            // category as the selected one.
            selectItem(0);
        }

        @Override
        public int getItemCount() {
            if(mode==MODE_MAIN)     return items.size();
            // selectedCategory must be a valid index into mainItems; with 3 category lists, that
            // means 0..2.
            return categories.get(selectedCategory).size();
        }

        @Override
        public void onBindViewHolder(TwoListViewHolder holder, final int position) {
            if(mode==MODE_SUB) {
                // The asset path is the sticker base path, the entry's size value, a slash and its
                // file name; size 2 and name "x.png" give STICKER_PATH + "2/x.png", which Glide
                // loads from the app assets.
                final String path = AssetPaths.STICKER_PATH + categories.get(selectedCategory).get(position).getSize() + "/" + categories.get(selectedCategory).get(position).getName();
                Logger.log( "onBindViewHolderSticker", "onBindViewHolder: " + path );

                Glide.with( context ).load( Uri.parse( "file:///android_asset/" + path ) ).into( holder.imageView );
                // Padding is in pixels: 5 for stickers, 7 for categories.
                holder.itemView.setPadding( 5, 5, 5, 5 );
                holder.imageView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // pos is one-based, so the first sticker reports 1.
                        onItemSelected( categories.get(selectedCategory).get(position).getSize(),position + 1);
                    }
                } );

            } else if(mode==MODE_MAIN) {
                final String path = AssetPaths.STICKER_PATH + items.get( position ).getSize() + "/" + items.get( position ).getName();
                Logger.log( "onBindViewHolderSti", "onBindViewHolder: " + path );

                Glide.with( context ).load( Uri.parse( "file:///android_asset/" + path ) ).into( holder.imageView );
                holder.itemView.setPadding( 7, 7, 7, 7 );

                holder.imageView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                    // A category tap switches the sticker strip, then marks only this entry loaded
                    // and redraws so the marker moves.
                    if(items!=null)
                        selectMainCategory(position);
                    selectItem(position);
                    notifyDataSetChanged();
                }
                } );
                // The loaded flag doubles as the selection marker drawn for each category icon.
                if( items.get( position ).isLoaded())
                    holder.thugLifeIcon.setImageResource( R.drawable.bg_circle_selected );
                else holder.thugLifeIcon.setImageResource( R.drawable.bg_circle );
            }

        }

        /**
         * Leaves at most one entry loaded, the one at index id; an id outside 0..size-1 clears
         * all. For example, selectItem(2) on four categories leaves only the third loaded.
         */
        public void selectItem(int id) {
            int length = items.size();
            for(int i=0;i<length;i++) {
                if(i==id) items.get( i ).setLoaded( true );
                else items.get( i ).setLoaded( false );
            }
        }

        public class TwoListViewHolder extends RecyclerView.ViewHolder {
            public ImageView thugLifeIcon;
            public ImageView imageView;
            public View itemView;

            public TwoListViewHolder(View itemView) {
                super(itemView);
                thugLifeIcon = (ImageView) itemView.findViewById(R.id.button_thug_life);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                // Copies the base class's itemView into this holder's own field of the same name.
                this.itemView = super.itemView;
            }
        }

        @Override
        public TwoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_imageview, parent, false);
            return new TwoListViewHolder(view);
        }

        public void setSelectedCategory(int position) {
            this.selectedCategory = position;
        }
        public int getSelectedCategory(){return this.selectedCategory;}

    }

}
