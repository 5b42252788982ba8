/*
 * Builds the photo editor the way the app opens it: reset shared state, write one 400 x 240 PNG
 * filled with PHOTO, register it as the only selected image, start EditImageActivity and open the
 * editor on that path. Tests act through the helpers, which click views, send touches to the
 * sticker view, wait with settle() and read fragments, the saved file and sticker matrices.
 * settle() has to follow any action that posts work, because posted work only runs when the main
 * looper is idled. quadrants() is shared with EditorToolsTest as its test photo.
 */
package com.jalvomex.photovideos.editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.PhotoFixture;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.EditImageActivity;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.util.MediaUtils;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The arrange screen with one dark-blue 400 x 240 photo, opened in the photo editor. */
final class EditorFixture {
    /**
     * The colour of every pixel in the written photo; EditorToolsInEditorTest reads it back at the
     * centre after an undo.
     */
    static final int PHOTO = Color.rgb(16, 32, 64);

    final MyApplication app = MyApplication.getInstance();
    final ImageItem item = new ImageItem();
    final ActivityController<EditImageActivity> controller;
    final EditImageActivity activity;
    final ThugLifeEditFragment editor;

    EditorFixture() throws Exception {
        // updatedImage is static and save() waits for it to become non-null, so it is cleared
        // here; otherwise a previous test's image would end that wait at once.
        MediaUtils.updatedImage = null;
        // The selection lives on the application singleton and outlasts a test, so it is emptied
        // before this item is added.
        app.clearSelectedImages();
        item.path = PhotoFixture.write(new File(app.getFilesDir(), "photo.png"), PHOTO, 400, 240).getPath();
        app.addSelectedImage(item);
        controller = Robolectric.buildActivity(EditImageActivity.class).setup();
        activity = controller.get();
        // Opens the editor on the photo's path; settle() lets the fragment transaction commit
        // before top() looks the editor up.
        activity.onImageAction(0, item.path);
        settle();
        // The cast makes construction fail at once if the container holds a fragment other than
        // the editor.
        editor = (ThugLifeEditFragment) top(R.id.view_add_fragment_edit);
    }

    /** A photo of four coloured quarters: red, green above, blue, yellow below. */
    static Bitmap quadrants(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            Paint paint = new Paint();
            paint.setColor(colours[i]);
            // Quarter i sits in column i % 2 and row i / 2; for 60 x 40, i = 3 (yellow) covers x
            // 30 to 59 and y 20 to 39.
            canvas.drawRect(i % 2 * width / 2, i / 2 * height / 2, i % 2 * width / 2 + width / 2, i / 2 * height / 2 + height / 2, paint);
        }
        return photo;
    }

    /**
     * Five 50 ms steps (250 ms in all) give tasks posted by earlier tasks a later step to run in.
     */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    Fragment top(int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    <T extends Fragment> T panel(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Searches only the editor's own view, so views inside tool panels must be reached through
     * panel(...).getView().
     */
    View view(int id) {
        return editor.getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        settle();
    }

    /** Saves the edited photo and waits until the editor has written it. */
    void save() throws InterruptedException {
        click(R.id.btn_save);
        // Up to 100 rounds of a 20 ms real sleep plus a settle, about 2 s, let work outside the
        // main looper finish; the loop stops as soon as updatedImage is set and gives up silently
        // after the last round.
        for (int i = 0; i < 100 && MediaUtils.updatedImage == null; i++) {
            Thread.sleep(20);
            settle();
        }
        settle();
    }

    StickerView stickers() {
        return (StickerView) view(R.id.sticker_view);
    }

    /** Binds a row of the list through its adapter and clicks the view clickId in it. */
    @SuppressWarnings("unchecked")
    static void clickItem(RecyclerView list, int position, int clickId) {
        // A fresh holder is created and bound for the position, so positions the list has not laid
        // out can also be clicked; clickId 0 clicks the whole row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View target = clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId);
        target.performClick();
        settle();
    }

    /** Sticker point (x, y) on the sticker view. */
    static float[] at(Sticker sticker, float x, float y) {
        float[] p = {x, y};
        // The sticker's matrix maps its own coordinates to sticker-view coordinates, the space the
        // touch helpers dispatch in.
        sticker.getMatrix().mapPoints(p);
        return p;
    }

    void touch(float[] p) {
        drag(p, p);
    }

    void touch(android.graphics.PointF p) {
        touch(new float[]{p.x, p.y});
    }

    /**
     * DOWN at from, MOVE to `to` 500 ms later, UP at `to` after 600 ms; touch() passes the same
     * point twice, giving a press with no movement.
     */
    void drag(float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        stickers().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        stickers().dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        stickers().dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, to[0], to[1], 0));
        settle();
    }

    static float angle(Sticker sticker) {
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        // For rotation r and scale s, MSCALE_X = s cos r and MSKEW_Y = s sin r, so atan2 returns r
        // in degrees; a 90 degree turn gives atan2(s, 0) = 90.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    static float scale(Sticker sticker) {
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        // The same two entries give s whatever the rotation: scale 2 at 90 degrees gives hypot(0,
        // 2) = 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }
}
