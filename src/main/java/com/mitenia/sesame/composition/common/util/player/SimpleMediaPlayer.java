package com.mitenia.sesame.composition.common.util.player;

import android.media.MediaPlayer;

/**
 * The one media player of the app for short sounds.
 */
public class SimpleMediaPlayer {
    private static final SimpleMediaPlayer INSTANCE = new SimpleMediaPlayer();

    private MediaPlayer mPlayer;

    public static SimpleMediaPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Stops whatever is playing and frees the player.
     */
    public void stop() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
