/*
 * Part of the stand-in for the OpenTok SDK (not runnable here); not an SDK class. The hook through
 * which the backend stand-in tells the video service who else is in a session: the connections and
 * streams (floor speakers, interpreters, presentation) of an OpenTok session id, the connection
 * data a token carries, and signals the server sends to a session. By default a session holds no
 * one else, and a token's connection data is read from the token itself.
 */
package com.opentok.android;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public final class StreamDirectory {
    /** A connection in a session and, when name is not null, the stream it publishes. */
    public static final class StreamInfo {
        public final String name;
        public final String connectionData;
        public final boolean hasVideo;
        public final boolean hasAudio;
        public final boolean screen;

        public StreamInfo(String name, String connectionData, boolean hasVideo, boolean hasAudio, boolean screen) {
            this.name = name;
            this.connectionData = connectionData;
            this.hasVideo = hasVideo;
            this.hasAudio = hasAudio;
            this.screen = screen;
        }

        /** A camera stream. */
        public StreamInfo(String name, String connectionData, boolean hasVideo, boolean hasAudio) {
            this(name, connectionData, hasVideo, hasAudio, false);
        }
    }

    public interface StreamSource {
        /** The other clients of the session: infos with the same connectionData share one connection. */
        List<StreamInfo> streamsOf(String sessionId);

        /**
         * The connection data of the client that connects with this token. By default it is the
         * token's connection_data parameter (the token may be "T1==" + Base64 of its parameters),
         * else the token itself when it is a JSON object, else "".
         */
        default String connectionDataOf(String sessionId, String token) {
            String text = token;
            if (token.startsWith("T1==")) {
                try {
                    text = new String(Base64.getDecoder().decode(token.substring(4)), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    text = token.substring(4);
                }
            }
            for (String part : text.split("[&:]")) {
                if (part.startsWith("connection_data=")) {
                    return URLDecoder.decode(part.substring("connection_data=".length()), StandardCharsets.UTF_8);
                }
            }
            return text.trim().startsWith("{") ? text : "";
        }
    }

    private static volatile StreamSource source = sessionId -> Collections.emptyList();

    private StreamDirectory() {
    }

    public static void setStreamSource(StreamSource streamSource) {
        source = streamSource;
    }

    static StreamSource source() {
        return source;
    }

    /** A signal sent by the server (no sender connection) to every client connected to the session. */
    public static void sendSignal(String sessionId, String type, String data) {
        Session.deliverSignal(sessionId, type, data, null, null);
    }
}
