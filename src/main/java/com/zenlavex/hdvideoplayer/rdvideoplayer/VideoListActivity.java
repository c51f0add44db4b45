/*
 * Reads every row of the external video collection with four columns, turns each into a VideoData
 * and shows the resulting list through a VideoListAdapter.
 */
package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.util.ArrayList;

/**
 * The app's start: lists every video that the media store holds.
 */
public class VideoListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<VideoData> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        // A null cursor ends the loop at once and try-with-resources skips closing it, so the
        // result is an empty list rather than a crash.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Indices follow the projection order; duration arrives in milliseconds, so 3500
                // becomes 3 whole seconds, formatted as 00:03.
                videos.add(new VideoData(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        DateUtils.formatElapsedTime(cursor.getLong(3) / 1000)));
            }
        }
        setListAdapter(new VideoListAdapter(this, videos));
    }
}
