/*
 * Binds each FilterItem of one group to a row inflated from filter_item. The row shows the item's
 * name as text and its icon, loaded by Universal Image Loader from the app's assets, and a click
 * reports the type given at construction together with the row's position. The list is the
 * caller's own and is read on every bind and count.
 */
package dallavan.com.lib_filter.filter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import dallavan.com.lib_filter.R;
import dallavan.com.lib_filter.filter.gpu.FilterRes;
import dallavan.com.lib_filter.filter.model.FilterItem;

/**
 * The filters of one group; a tap reports the group's type and the filter's place in it.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemHolder> {
    private final Context context;
    private final List<FilterItem> items;
    private final int type;
    /**
     * Optional; while null, taps do nothing.
     */
    private OnItemListener listener;

    public interface OnItemListener {
        void onFilterSelected(int type, int index);
    }

    public FilterItemAdapter(Context context, List<FilterItem> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public FilterItemAdapter setOnItemListener(OnItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        FilterRes filter = items.get(position).getFilter();
        holder.name.setText(filter.getName());
        ImageLoader.getInstance().displayImage("assets://" + filter.getIconPath(), holder.icon);
        // The position is the one bound with; each bind replaces the row's click listener with a
        // fresh one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is fixed per adapter; FilterGroupAdapter passes the group's position.
                if (listener != null) listener.onFilterSelected(type, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ItemHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_filter_item);
            name = (TextView) view.findViewById(R.id.tv_filter_item);
        }
    }
}
