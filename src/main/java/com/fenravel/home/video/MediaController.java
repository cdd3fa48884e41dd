package com.fenravel.home.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.fenravel.home.R;

import java.util.Locale;

/**
 * Bottom bar of a video row: play/pause, elapsed time, seek bar and length. The row's
 * PLVideoView hands itself over as the player. show() keeps the bar up for three seconds;
 * doPauseResume toggles playback and shows the bar.
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * The seek bar runs from 0 to this value over the length of the video.
     */
    private static final int SEEK_MAX = 1000;

    private MediaPlayerControl player;
    private ImageView pauseButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView endTime;
    private boolean showing;
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Moves the bar on once a second while it is shown and the video plays.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long position = setProgress();
            if (!dragging && showing && player != null && player.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_layout_media_controller, this, true);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        currentTime = findViewById(R.id.current_time);
        endTime = findViewById(R.id.end_time);
        seekBar.setMax(SEEK_MAX);
        pauseButton.setOnClickListener(v -> doPauseResume());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // Stays up while the thumb is held.
                removeCallbacks(hideRunnable);
                removeCallbacks(progressRunnable);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser || player == null) {
                    return;
                }
                long position = player.getDuration() * progress / SEEK_MAX;
                player.seekTo(position);
                currentTime.setText(formatTime(position));
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                show();
            }
        });
        // Hidden until the first show().
        setVisibility(View.GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the bar; it hides again after timeout ms, or stays up for a timeout of 0.
     */
    @Override
    public void show(int timeout) {
        if (!showing) {
            setProgress();
            setVisibility(View.VISIBLE);
            showing = true;
        }
        updatePausePlay();
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        if (timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        if (showing) {
            removeCallbacks(progressRunnable);
            removeCallbacks(hideRunnable);
            setVisibility(View.GONE);
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        pauseButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    @Override
    public void setAnchorView(View view) {
        // The bar sits in the row's own layout, so it needs no anchor.
    }

    /**
     * Pauses a playing video or starts a paused one, then shows the bar.
     */
    public void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        show();
    }

    private void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        pauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private long setProgress() {
        if (player == null || dragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (SEEK_MAX * position / duration));
        }
        seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
        return position;
    }

    /**
     * Example: 75000 ms is "01:15", 3725000 ms is "1:02:05".
     */
    private static String formatTime(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
