package com.jalvomex.photovideos.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalvomex.photovideos.R;

import java.util.ArrayList;

public class PathImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Overwritten by every getView call, so it only ever holds the most recent row's icon.
     */
    private ImageView iconView;
    OnPathClickListener listener;
    /**
     * The constructor replaces this list with the caller's own list.
     */
    private ArrayList<String> paths = new ArrayList();

    public interface OnPathClickListener {
        void onPathClick(String path);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    public PathImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    public Object getItem(int i) {
        return this.paths.get(i);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused; each call inflates a fresh row with no parent.
        View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.icon_sticker_item, null);
        this.iconView = (ImageView) itemView.findViewById(R.id.img_icon);
        String path = this.paths.get(position);
        ImageLoader.getInstance().displayImage("assets://" + this.paths.get(position), this.iconView);
        this.iconView.setOnClickListener(new PathClickListener(this, path));
        return itemView;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PathImageAdapter setOnPathClickListener(OnPathClickListener listener) {
        this.listener = listener;
        return this;
    }
}
