package com.zenlavex.hdvideoplayer.rdvideoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * The player: plays the video at the extra "url", titled with the extra "name".
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        // Built in code, not from a layout; the test finds it as the content view's first child.
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
