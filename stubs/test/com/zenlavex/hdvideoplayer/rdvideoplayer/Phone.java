package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the host: launches the launcher activity under Robolectric, with the media
 * store stand-in over the folder -Dvideos=DIR, and prints each row as the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void start() {
        Robolectric.setupContentProvider(FolderMediaStore.class, "media");
        ListView list = Robolectric.setupActivity(VideoListActivity.class).getListView();
        System.out.println(list.getCount() + " videos");
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.textvideos) + " | " + text(row, R.id.sizetext) + " | " + text(row, R.id.durationtext));
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
