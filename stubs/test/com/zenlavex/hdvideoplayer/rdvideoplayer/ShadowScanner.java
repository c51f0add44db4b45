package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the device's media scanner: calls back for each path with the content uri of its
 * row in the media store stand-in, or null where the file is not in its folder.
 */
@Implements(MediaScannerConnection.class)
public class ShadowScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        // Calls back synchronously and adds no row, unlike the real asynchronous scanner.
        for (String path : paths) {
            Uri uri = null;
            String data = new File(path).getAbsolutePath();
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "_data"}, null, null, null)) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(1).equals(data)) {
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    }
                }
            }
            callback.onScanCompleted(path, uri);
        }
    }
}
