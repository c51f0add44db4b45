package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the device's media store (authority "media"): every file in the folder named by
 * the system property "videos" is one video row, its _id its place in name order.
 */
public class FolderMediaStore extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_display_name", "_data", "_size", "duration"};

    private static File[] files() {
        File[] files = new File(System.getProperty("videos")).listFiles(File::isFile);
        Arrays.sort(files);
        return files;
    }

    /**
     * Selection and sort order are ignored; the real media store applies both.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        File[] files = files();
        for (int i = 0; i < files.length; i++) {
            MatrixCursor.RowBuilder row = cursor.newRow().add("_id", i + 1)
                    .add("_display_name", files[i].getName())
                    .add("_data", files[i].getAbsolutePath())
                    .add("_size", files[i].length());
            // The header is read only when the duration is asked for.
            if (Arrays.asList(columns).contains("duration")) {
                row.add("duration", duration(files[i]));
            }
        }
        return cursor;
    }

    /** The duration in milliseconds from the file's MP4 header, 0 where it has none. */
    private static long duration(File file) {
        try (IsoFile isoFile = new IsoFile(file)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Deletes the file whose path is the argument of "_data=?". */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only selectionArgs[0] is read, as a path; the real store applies the selection.
        for (File file : files()) {
            if (file.getAbsolutePath().equals(selectionArgs[0]) && file.delete()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
