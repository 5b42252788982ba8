/*
 * Works in two steps. The background step compresses the bitmap as a JPEG at quality 95 into the
 * app's external Pictures folder. The UI-thread step then builds an ImageItem for the file, asks
 * the media scanner to index it and calls onComplete. A failed write returns null, which ends the
 * task without notifying the listener.
 */
package com.jalvomex.photovideos.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;

import com.jalvomex.photovideos.data.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited photo as a JPEG, hands it to the arrange screen through
 * MediaUtils.updatedImage, then tells the listener. With no file name one is made from the time.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {

    public interface OnSaveListener {
        void onComplete();
    }

    private final FragmentActivity activity;
    private final Bitmap bitmap;
    private final String fileName;
    private final OnSaveListener listener;

    public SaveImageTask(FragmentActivity activity, Bitmap bitmap, String fileName, OnSaveListener listener) {
        this.activity = activity;
        this.bitmap = bitmap;
        // A time-based name such as IMG_<millis>.jpg; a file with the same name is overwritten,
        // because FileOutputStream truncates.
        this.fileName = fileName != null ? fileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) return;
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        // For the default folder this is Pictures, the last segment of the external files path.
        item.folderName = file.getParentFile().getName();
        item.selectedNumber = 1;
        MediaUtils.updatedImage = item;
        MediaUtils.scanFile(activity, item.path);
        if (listener != null) listener.onComplete();
    }
}
