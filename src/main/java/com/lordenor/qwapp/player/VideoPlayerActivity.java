/*
 * Shows a title with a back control over a VideoView, which streams the url from the extra; the
 * platform MediaController supplies the play, pause and seek controls, and back simply finishes
 * the activity.
 */
package com.lordenor.qwapp.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordenor.qwapp.R;

/**
 * Plays the goods video: extra_id is its url, extra_String the title shown above it.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // A missing title extra leaves the title text empty.
        CharSequence title = getIntent().getCharSequenceExtra("extra_String");
        ((TextView) findViewById(R.id.tv_video_title)).setText(title);
        findViewById(R.id.tv_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("extra_id")));
        // Calling start right after setting the URI asks for playback; VideoView begins it once
        // the stream has been prepared.
        videoView.start();
    }
}
