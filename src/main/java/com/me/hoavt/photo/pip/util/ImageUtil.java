/*
 * Reads a file's EXIF orientation and builds one matrix that turns and mirrors the decoded bitmap
 * to match.
 */
package com.me.hoavt.photo.pip.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Picture helpers.
 */
public class ImageUtil {

    /**
     * Turns and mirrors the decoded picture as the file's EXIF orientation says, so it shows
     * upright. Without EXIF data the picture is returned as it is.
     */
    public static Bitmap correctOrientation(String path, Bitmap bitmap) {
        int orientation;
        try {
            // A file with no orientation tag reads as normal and so comes back unchanged.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable file leaves the bitmap as decoded.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            // Transpose and transverse each rotate a quarter turn, then mirror left to right.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            // Normal and unknown values return the very bitmap passed in.
            default:
                return bitmap;
        }
        // For the quarter turns, width and height swap, so a 4000x3000 picture comes back
        // 3000x4000; the caller still owns the passed-in bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
