/*
 * Forwards a tap on a time row to the adapter's listener with the row's current adapter position,
 * which RecyclerView reports as -1 (NO_POSITION) while it is unknown.
 */
package com.jalvomex.photovideos.adapter;

import android.view.View;

class TimeClickListener implements View.OnClickListener {
    final TimeAdapter.TimeViewHolder holder;
    final TimeAdapter adapter;

    TimeClickListener(TimeAdapter.TimeViewHolder holder, TimeAdapter adapter) {
        this.holder = holder;

        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.listener.onTimeSelected(holder.getAdapterPosition());
    }
}
