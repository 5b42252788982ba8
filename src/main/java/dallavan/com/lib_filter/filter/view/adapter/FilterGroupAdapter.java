/*
 * Binds each FilterGroup to a row with its icon and a nested horizontal list. openGroup is the one
 * piece of shared state: it decides which row's list is filled and shown, and toggleGroup changes
 * it and rebinds every row. The item listener is handed to each nested FilterItemAdapter when its
 * row is bound, so set it before the rows are bound.
 */
package dallavan.com.lib_filter.filter.view.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import dallavan.com.lib_filter.R;
import dallavan.com.lib_filter.filter.gpu.FilterRes;
import dallavan.com.lib_filter.filter.item.FilterItemAdapter;
import dallavan.com.lib_filter.filter.model.FilterGroup;

/**
 * The ten filter groups in a row. Tapping a group's icon opens its filters next to it (closing
 * the open one); tapping it again closes them. Group position and filter type are the same number.
 */
public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.GroupHolder> {
    /**
     * Key under which restoreInstanceState looks for the open group.
     */
    private static final String KEY_OPEN_GROUP = "filter_open_group";

    private final FragmentActivity activity;
    private final ArrayList<FilterGroup> groups;
    /**
     * -1 means no group is open; at most one is.
     */
    private int openGroup = -1;
    private OnGroupListener groupListener;
    private FilterItemAdapter.OnItemListener itemListener;

    public interface OnGroupListener {
        void onSelectionChanged(int index);

        void onSelectionDone(int index);
    }

    public FilterGroupAdapter(FragmentActivity activity, ArrayList<FilterGroup> groups, ArrayList<FilterRes> filters) {
        this.activity = activity;
        this.groups = groups;
    }

    public FilterGroupAdapter setOnGroupListener(OnGroupListener listener) {
        this.groupListener = listener;
        return this;
    }

    public FilterGroupAdapter setOnItemListener(FilterItemAdapter.OnItemListener listener) {
        this.itemListener = listener;
        return this;
    }

    public void restoreInstanceState(Bundle state) {
        // A null bundle or a missing key keeps the current value; nothing is rebound here, so call
        // it before the rows are bound.
        if (state != null) openGroup = state.getInt(KEY_OPEN_GROUP, openGroup);
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.filter_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, final int position) {
        FilterGroup group = groups.get(position);
        ImageLoader.getInstance().displayImage("assets://" + group.getIconPath(), holder.icon);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the position this row was bound with.
                toggleGroup(position);
            }
        });
        if (position == openGroup) {
            holder.items.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The group's position doubles as the filter type the nested adapter reports.
            holder.items.setAdapter(new FilterItemAdapter(activity, group.getItems(), position).setOnItemListener(itemListener));
            holder.items.setVisibility(View.VISIBLE);
        } else {
            // A recycled holder may still carry another group's filters, so closed rows drop
            // theirs.
            holder.items.setAdapter(null);
            holder.items.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the open group closes it, and tapping another moves the open mark there. With group
     * 2 open, tapping 5 reports onSelectionChanged(5) and no onSelectionDone(2); tapping 5 again
     * reports onSelectionDone(5).
     */
    private void toggleGroup(int position) {
        if (openGroup == position) {
            openGroup = -1;
            if (groupListener != null) groupListener.onSelectionDone(position);
        } else {
            openGroup = position;
            if (groupListener != null) groupListener.onSelectionChanged(position);
        }
        // Every row is rebound, so the old open row empties and the new one fills.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final RecyclerView items;

        GroupHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_filter_group);
            items = (RecyclerView) view.findViewById(R.id.recycle_filter_items);
        }
    }
}
