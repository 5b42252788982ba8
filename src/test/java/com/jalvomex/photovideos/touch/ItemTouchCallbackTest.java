package com.jalvomex.photovideos.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTouchCallbackTest {

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @Test
    public void gridsDragEveryWayAndListsSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final int[] moved = new int[2];
        ItemTouchCallback callback = new ItemTouchCallback(new ItemTouchListener() {
            @Override
            public boolean onItemMove(int from, int to) {
                moved[0] = from;
                moved[1] = to;
                return true;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        });
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        Holder holder = new Holder(new View(activity));
        int gridFlags = callback.getMovementFlags(grid, holder);
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                gridFlags >> 16 & 0xFF);
        assertEquals(0, gridFlags >> 8 & 0xFF);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        int listFlags = callback.getMovementFlags(list, holder);
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN, listFlags >> 16 & 0xFF);
        assertEquals(ItemTouchHelper.START | ItemTouchHelper.END, listFlags >> 8 & 0xFF);

        assertTrue(callback.isItemViewSwipeEnabled());
        assertFalse(callback.isLongPressDragEnabled());
    }
}
