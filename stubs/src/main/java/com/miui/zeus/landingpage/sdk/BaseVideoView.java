// Stand-in for the Xiaomi ad SDK's BaseVideoView: a player that decodes no media. Once resumed it
// reports start (or picture mode when the ad has no video url), then progress every second on the
// main looper over the ad's duration, then the end.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class BaseVideoView extends FrameLayout {

    private static final int TICK_MS = 1000;

    public boolean mute;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private BaseAdInfo adInfo;
    private OnVideoAdListener listener;
    private int position;
    private boolean started;
    private boolean playing;
    private boolean released;

    public BaseVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        listener.onCreateViewSuccess();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * The view fills its parent in either orientation.
     */
    public void updateOrientation(int orientation) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resume() {
        if (released || playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            if (isPicture()) {
                listener.onPicMode();
            } else {
                listener.onVideoStart();
            }
        } else {
            listener.onVideoResume();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        listener.onVideoPause();
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacks(tick);
    }

    private boolean isPicture() {
        return TextUtils.isEmpty(adInfo.getVideoUrl());
    }

    private void advance() {
        int duration = (int) adInfo.getVideoDuration();
        position = Math.min(position + TICK_MS, duration);
        if (duration > 0) {
            listener.onVideoProgress(position, duration);
        }
        if (released || !playing) {
            return;
        }
        if (position < duration) {
            handler.postDelayed(tick, TICK_MS);
            return;
        }
        playing = false;
        if (isPicture()) {
            listener.onPicEnd();
        } else {
            listener.onVideoEnd();
        }
    }

    public interface OnVideoAdListener {
        void onVideoProgress(int position, int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoError();

        void onPicMode();

        void onPicEnd();

        void onVolumeChanged(boolean mute);

        void onCreateViewSuccess();

        void onCreateViewFailed();
    }
}
