/*
 * Column names and rows live in static fields, shared by every instance and kept across tests
 * until serve is called again. query ignores its URI and filters and returns every added row in
 * order; writes change nothing.
 */
package com.jalvomex.photovideos;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's MediaStore for a test: every query lists the rows added, in the given columns. */
public class FakeMediaStore extends ContentProvider {
    private static String[] columns = {};
    private static final List<Object[]> rows = new ArrayList<>();

    /** Serves an empty store with these columns. */
    public static void serve(String... names) {
        columns = names;
        rows.clear();
        // Registers the class under the MediaStore authority so content resolver queries for media
        // reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Values are positional and must match the number of columns given to serve, or the cursor
     * rejects the row at query time.
     */
    public static void add(Object... row) {
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
