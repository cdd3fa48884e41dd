package com.hyphenate.easeui.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * Alerts the user to new chat messages with a short vibration and the notification tone.
 */
public class EaseNotifier {

    /**
     * Messages that come in within this many milliseconds of the last alert get no alert of their
     * own, so a burst of messages alerts once.
     */
    private static final long MIN_INTERVAL = 1000;

    private final Context appContext;
    private long lastNotifyTime;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public void vibrateAndPlayTone(EMMessage message) {
        if (message == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastNotifyTime < MIN_INTERVAL) {
            return;
        }
        lastNotifyTime = now;

        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        Uri toneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(appContext, toneUri);
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
