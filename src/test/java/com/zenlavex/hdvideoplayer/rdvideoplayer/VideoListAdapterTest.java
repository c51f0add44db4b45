/*
 * Runs VideoListActivity under Robolectric over a temporary folder that FolderMediaStore serves as
 * the media store, then checks what rows show and what taps and popup-menu picks start. The folder
 * holds a real MP4 and a file without an MP4 header, so clip.mp4 is row 0 with _id 1 and notes.mp4
 * row 1. The folder property and provider must be in place before the activity's onCreate queries
 * them.
 */
package com.zenlavex.hdvideoplayer.rdvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File clip;
    File notes;
    VideoListActivity activity;
    ListView list;

    @Before
    public void start() throws Exception {
        clip = new File(folder.getRoot(), "clip.mp4");
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, clip.toPath());
        }
        // Without an MP4 header, FolderMediaStore.duration catches the parse failure and reports 0
        // ms, shown as 00:00.
        notes = folder.newFile("notes.mp4");
        Files.write(notes.toPath(), "no header".getBytes());
        // FolderMediaStore re-reads this property on every query, so files deleted later drop out
        // of new queries.
        System.setProperty("videos", folder.getRoot().getPath());
        // Authority "media" is the one MediaStore.Video.Media.EXTERNAL_CONTENT_URI points at, so
        // the activity's query reaches FolderMediaStore.
        Robolectric.setupContentProvider(FolderMediaStore.class, "media");
        activity = Robolectric.setupActivity(VideoListActivity.class);
        list = activity.getListView();
    }

    /**
     * Passing null as convertView asks the adapter for a newly built row, reflecting its current
     * data.
     */
    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks the row's more-options icon, fires the item with the given id on the latest popup
     * menu, then drains the main looper so queued work has run before any assertion.
     */
    void pick(int position, int item) {
        row(position).findViewById(R.id.moreoptionsiv).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the next started intent, so each call consumes one; expects the absolute path as url
     * and the bare file name as name.
     */
    void assertPlays(File video) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("url"));
        assertEquals(video.getName(), intent.getStringExtra("name"));
    }

    @Test
    public void listsEachVideoWithNameSizeAndDuration() {
        // Arrays.sort orders File objects by path, so clip.mp4 precedes notes.mp4; size is shown
        // as the raw byte count.
        assertEquals(2, list.getCount());
        assertEquals("clip.mp4", Phone.text(row(0), R.id.textvideos));
        assertEquals("" + clip.length(), Phone.text(row(0), R.id.sizetext));
        assertEquals("00:03", Phone.text(row(0), R.id.durationtext));
        assertEquals("notes.mp4", Phone.text(row(1), R.id.textvideos));
        assertEquals("00:00", Phone.text(row(1), R.id.durationtext));
    }

    @Test
    public void tappingARowPlaysIt() {
        row(1).findViewById(R.id.ll).performClick();
        assertPlays(notes);
    }

    @Test
    public void menuPlayPlaysTheRow() {
        pick(0, R.id.action_playvideo);
        assertPlays(clip);
    }

    @Test
    public void mainActivityPlaysTheUrl() {
        Intent intent = new Intent(activity, MainActivity.class)
                .putExtra("url", clip.getPath()).putExtra("name", "clip.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // onCreate hands the VideoView to setContentView, so it is child 0 of
        // android.R.id.content.
        VideoView videoView = (VideoView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(clip.getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
        assertEquals("clip.mp4", main.getTitle());
    }

    @Test
    public void menuShareSendsTheScannedUri() {
        // The shared uri ends in 1 because ShadowScanner finds clip.mp4's row, whose _id is its
        // place in name order plus one.
        pick(0, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("clip.mp4", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("clip.mp4", send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Uri.parse("content://media/external/video/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuDeleteAsksThenDeletesOnYesOnly() {
        pick(1, R.id.action_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative first: the dialog must close with the file and both rows kept.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(notes.exists());
        assertEquals(2, list.getCount());

        pick(1, R.id.action_delete);
        // Positive this time: the file must be gone and the list refreshed to the one remaining
        // row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(notes.exists());
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", Phone.text(row(0), R.id.textvideos));
    }

    /**
     * Calls deleteVideo directly, bypassing menu and dialog, and expects the file at the given
     * path to be removed.
     */
    @Test
    public void deleteVideoDeletesTheScannedFile() {
        ((VideoListAdapter) list.getAdapter()).deleteVideo("clip.mp4", clip.getPath());
        assertFalse(clip.exists());
    }
}
