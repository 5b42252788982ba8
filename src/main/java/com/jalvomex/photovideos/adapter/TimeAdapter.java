/*
 * Lists nine slide durations from 2.0 to 8.0 seconds as radio rows, each with a localized unit.
 * The first choice comes from the application's current duration. A tap only reports the row's
 * position to the listener through TimeClickListener. The check moves only when setSelectedIndex
 * is called.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
    private Context context;
    OnTimeSelectedListener listener;
    private String[] labels;
    /**
     * Index 2 is the 3.0 second row; it stays selected when the stored duration matches no label.
     */
    private int selectedIndex = 2;

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private ImageView newFeatureBadge;
        private TextView timeText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            newFeatureBadge = (ImageView) itemView.findViewById(R.id.iv_new_feature);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            // Attached once per holder; the position is read at click time, so a recycled row
            // reports where it is now.
            itemView.setOnClickListener(new TimeClickListener(this, TimeAdapter.this));
        }
    }

    public interface OnTimeSelectedListener {
        Void onTimeSelected(int position);
    }

    public TimeAdapter(Context context, OnTimeSelectedListener listener) {
        this.context = context;
        // The label order matches the indices assigned in selectFromDuration, so index i shows the
        // duration mapped to i.
        labels = new String[]{"2.0 " + context.getResources().getString(R.string.second), "2.5 " + context.getResources().getString(R.string.second), "3.0 " + context.getResources().getString(R.string.second), "3.5 " + context.getResources().getString(R.string.second), "4.0 " + context.getResources().getString(R.string.second), "5.0 " + context.getResources().getString(R.string.second), "6.0 " + context.getResources().getString(R.string.second), "7.0 " + context.getResources().getString(R.string.second), "8.0 " + context.getResources().getString(R.string.second)};
        this.listener = listener;
        selectFromDuration(MyApplication.getInstance().getSecond());
    }

    public void setSelectedIndex(int selectedPosition) {
        // There is no range check: an index outside 0..8 leaves every row unchecked.
        // notifyDataSetChanged rebinds all rows so the previous check clears.
        selectedIndex = selectedPosition;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return labels.length;
    }

    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.timeText.setText(labels[position]);
        if (selectedIndex == position) {
            holder.checkIcon.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
    }

    @NonNull
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false));
    }

    /**
     * Exact comparisons work here because each value is exactly representable as a float. For
     * example, 3.5 selects index 3, while 4.5 matches nothing and keeps the current index.
     */
    private void selectFromDuration(float duration) {
        if (duration == 2.0d) {
            selectedIndex = 0;
            return;
        }
        if (duration == 2.5d) {
            selectedIndex = 1;
            return;
        }
        if (duration == 3.0d) {
            selectedIndex = 2;
            return;
        }
        if (duration == 3.5d) {
            selectedIndex = 3;
            return;
        }
        if (duration == 4.0d) {
            selectedIndex = 4;
            return;
        }
        if (duration == 5.0d) {
            selectedIndex = 5;
            return;
        }
        if (duration == 6.0d) {
            selectedIndex = 6;
            return;
        }
        if (duration == 7.0d) {
            selectedIndex = 7;
            return;
        }
        if (duration == 8.0d) {
            selectedIndex = 8;
        }
    }
}
