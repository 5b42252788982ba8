package com.jalvomex.photovideos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Tiny PNG photos in the test's external storage, listed by the shadow MediaStore. */
public final class PhotoFixture {
    public PhotoFixture() {
        FakeMediaStore.serve(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
    }

    /** Writes count photos into DCIM/folder and returns their paths. */
    public List<String> add(String folder, int count) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, folder + i + ".png");
            write(file, Color.rgb(40 * i, 100, 200), 8, 8);
            FakeMediaStore.add(file.getPath(), folder);
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Writes a photo of one colour as a PNG file. */
    public static File write(File file, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lists the photos in MediaStore and loads them into MyApplication. */
    public MyApplication publish() {
        MyApplication app = MyApplication.getInstance();
        app.loadImages();
        return app;
    }

    /** Runs the main looper until Glide has put a picture into the view. */
    public static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
