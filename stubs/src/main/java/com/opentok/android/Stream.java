/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: a stream published to a
 * session by one connection.
 */
package com.opentok.android;

import java.util.UUID;

/**
 * Each object gets a random id rather than one from the service, so a directory stream gets a new
 * id at every connect.
 */
public class Stream {
    public enum StreamVideoType { StreamVideoTypeCamera, StreamVideoTypeScreen }

    private final String streamId = UUID.randomUUID().toString();
    private final String name;
    private final Connection connection;
    private final StreamVideoType videoType;
    boolean hasVideo;
    boolean hasAudio;

    Stream(String name, Connection connection, boolean hasVideo, boolean hasAudio, StreamVideoType videoType) {
        this.name = name;
        this.connection = connection;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.videoType = videoType;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public StreamVideoType getStreamVideoType() {
        return videoType;
    }
}
