/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: this client's publisher.
 * Its view is a plain View (no camera here); its stream is made when a Session publishes it. The
 * stats listeners are kept but never called, as no media is sent.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {
    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public interface AudioStatsListener {
        void onAudioStats(PublisherKit publisher, PublisherAudioStats[] stats);
    }

    public interface VideoStatsListener {
        void onVideoStats(PublisherKit publisher, PublisherVideoStats[] stats);
    }

    public static class PublisherAudioStats {
        public long audioPacketsSent;
        public long audioPacketsLost;
    }

    public static class PublisherVideoStats {
        public long videoPacketsSent;
        public long videoPacketsLost;
    }

    private final Context context;
    final String name;
    final int audioBitrate;
    private View view;
    private boolean publishVideo = true;
    private boolean publishAudio = true;
    PublisherListener publisherListener;
    AudioStatsListener audioStatsListener;
    VideoStatsListener videoStatsListener;
    Session session;
    Stream stream;

    PublisherKit(Context context, String name, int audioBitrate) {
        this.context = context;
        this.name = name;
        this.audioBitrate = audioBitrate;
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        videoStatsListener = listener;
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public Stream getStream() {
        return stream;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null) {
            stream.hasVideo = publishVideo;
        }
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null) {
            stream.hasAudio = publishAudio;
        }
    }

    /** Pauses and resumes the camera with the activity; no camera is captured here. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** Releases the publisher, unpublishing it first if it is still published. */
    public void destroy() {
        if (session != null && stream != null) {
            session.unpublish(this);
        }
        view = null;
    }
}
