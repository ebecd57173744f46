/*
 * Gives feedback after a scan by optionally playing the raw sound R.raw.a and optionally vibrating
 * for 200 ms. Both flags start false, so nothing happens until the setters enable them.
 */
package com.evravex.pay.view.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.evravex.pay.R;

/**
 * 扫码成功后的提示音（R.raw.a）和振动
 */
public class BeepManager {
    private final Context context;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Context context) {
        this.context = context;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void playBeepSoundAndVibrate() {
        if (playBeep) {
            try {
                // Creates a new player on each call, and the player releases itself when playback
                // completes. create returns null when the sound cannot be prepared, and then
                // nothing plays.
                MediaPlayer player = MediaPlayer.create(context, R.raw.a);
                if (player != null) {
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                }
            } catch (RuntimeException e) {
                // Sound failures are only logged, so the vibration still runs.
                Log.w("BeepManager", "beep not played", e);
            }
        }
        if (vibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
    }
}
