/*
 * Shows the PIP layout thumbnails from a new PipModel in a horizontal list and reports taps to a
 * PipListener. onViewCreated runs a fixed sequence: bind the recycler, load the image ids, attach
 * the adapter, then hand the model to the listener through onPipModelReady. The adapter reports a
 * tapped thumbnail by its list position through onPipSelected. onPipModelReady is delivered only
 * if setListener was called before the view was created.
 */
package com.jalvomex.photovideos.editor2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.me.hoavt.photo.pip.model.PipModel;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.PipListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass.
 */
public class PipLayoutFragment extends BaseFragment {
    private PipLayoutAdapter adapter;
    /**
     * Replaced by the model's list in loadPipImages; the adapter then holds that same list object.
     */
    private List<Integer> pipImages = new ArrayList<>();
    private RecyclerView recyclerView = null;
    private PipModel pipModel = null;
    PipListener listener = null;
    /**
     * Builds a fresh model on each call, so every view creation gets a new PipModel and image
     * list.
     */
    private void loadPipImages() {
        pipModel = new PipModel();
        pipImages = pipModel.getImageIds();
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        pageType = BaseFragment.TYPE_PIP_LAYOUT;

        return inflater.inflate( R.layout.fragment_recycerview, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // Order matters: setupRecyclerView does nothing unless initViews has set recyclerView and
        // loadPipImages has filled pipImages.
        initViews(view);
        loadPipImages();
        setupRecyclerView();
        if(listener!=null)
            listener.onPipModelReady(pipModel);
    }

    /**
     * An inner class, so its click handlers can reach the fragment's current listener.
     */
    class PipLayoutAdapter extends RecyclerView.Adapter<PipLayoutAdapter.PipLayoutViewHolder> {
        private List<Integer> images = new ArrayList<>();
        private Context context;

        public PipLayoutAdapter(Context context, List<Integer> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public void onBindViewHolder(PipLayoutViewHolder holder, final int position) {
            // Each entry is a drawable resource id.
            Integer image = images.get(position);
            holder.pipImage.setImageResource(image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; the fragment's listener is read
                    // at click time, so a listener set after binding still receives taps.
                    if(PipLayoutFragment.this.listener!=null)
                        PipLayoutFragment.this.listener.onPipSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() { return images.size();  }

        @Override
        public PipLayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_pip_layout, parent, false);
            return new PipLayoutViewHolder(view);
        }

        public class PipLayoutViewHolder extends RecyclerView.ViewHolder {
            public ImageView pipImage;

            /**
             * Forces every thumbnail to a square of icon_size_large with xxx_small padding on all
             * sides, both read as pixels from dimension resources.
             */
            public PipLayoutViewHolder(View itemView) {
                super(itemView);
                pipImage = (ImageView) itemView.findViewById(R.id.imageview);
                int size = (int) itemView.getResources().getDimension(R.dimen.icon_size_large);
                pipImage.getLayoutParams().width = size;
                pipImage.getLayoutParams().height = size;
                int dp4 = (int) itemView.getResources().getDimension(R.dimen.xxx_small);
                pipImage.setPadding(dp4, dp4, dp4, dp4);
            }
        }
    }

    public void setupRecyclerView() {
        // A null or empty image list, or a missing recycler, leaves the list without an adapter,
        // so nothing is shown.
        if(pipImages!=null && pipImages.size()>0 && recyclerView!=null) {
            // activity, cached in onAttach, serves as the Context for both the layout manager and
            // the adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new PipLayoutAdapter(activity,pipImages);
            recyclerView.setAdapter(adapter);
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
    }

    public PipLayoutFragment setListener(PipListener listener) {
        this.listener = listener;
        return this;
    }
}
