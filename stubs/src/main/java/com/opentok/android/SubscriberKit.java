/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: a subscriber to one
 * stream. Its view is a plain View; it is connected when a Session subscribes it. The video and
 * audio-level listeners are kept but never called, as no media is received.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

/**
 * Connection state is a plain flag that Session sets. The subscribe-to-audio and
 * subscribe-to-video setters only store a flag, unlike the SDK, where they stop or resume
 * receiving that media.
 */
public class SubscriberKit {
    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Context context;
    private final Stream stream;
    private final BaseVideoRenderer renderer = new BaseVideoRenderer();
    private View view;
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;
    SubscriberListener subscriberListener;
    VideoListener videoListener;
    AudioLevelListener audioLevelListener;
    boolean connected;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }
}
