// Stand-in for the AndExoPlayer library view of this name: plays through a plain android.widget.VideoView child instead of ExoPlayer.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {

    /**
     * Playback goes through this platform VideoView rather than ExoPlayer, so only formats that
     * Android's own media player handles will play.
     */
    private final VideoView videoView;
    private boolean playWhenReady;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A null or empty url sets no source. */
    public void setSource(String url, HashMap<String, String> headers) {
        if (url == null || url.isEmpty()) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        startIfWanted();
    }

    /** A null or empty url sets no source. */
    public void setSource(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        startIfWanted();
    }

    /** true starts the video, and makes later sources start on their own; false pauses. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void pausePlayer() {
        setPlayWhenReady(false);
    }

    public void stopPlayer() {
        videoView.stopPlayback();
    }

    private void startIfWanted() {
        if (playWhenReady) {
            videoView.start();
        }
    }
}
