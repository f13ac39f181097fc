/*
 * Holds one shared MediaPlayer that loops the bgm.wav asset. start builds and starts it, pause and
 * resume toggle it by its playing state, and release frees it and clears the field so that a later
 * start builds a new one.
 */
package com.ht.adsdk.core.music;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ht.adsdk.core.config.AdConfigManager;

import app.ads.log.AdLog;

/**
 * Loops the bundled tone while the game runs, when the PLAY_MUSIC meta-data is on.
 */
public class BackgroundMusicManager {
    public static final String TAG = "HT_AD_" + BackgroundMusicManager.class.getSimpleName();
    public static final String ASSET = "bgm.wav";
    private static final BackgroundMusicManager INSTANCE = new BackgroundMusicManager();
    public MediaPlayer player;

    public static BackgroundMusicManager getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity) {
        // A start while a player exists does nothing, so repeated lifecycle calls never stack
        // players.
        if (!AdConfigManager.playMusic || player != null)
            return;
        // An asset is a slice of the package file, hence the offset and length; the descriptor is
        // closed once prepare has run.
        try (AssetFileDescriptor fd = activity.getAssets().openFd(ASSET)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            AdLog.error(TAG, "music start fail.", e);
            // Drops a half-built player so the next start retries from scratch.
            release();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying())
            player.pause();
    }

    public void resume() {
        if (player != null && !player.isPlaying())
            player.start();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
