/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: a client of one video
 * session, run in this process. Listeners are called on the main looper. The session's other
 * clients are the ones StreamDirectory's source names for the session id, plus every other Session
 * of this process connected to the same id; a signal reaches every connected client of the
 * session, the sender included, or only the one connection it is sent to.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Links the sessions of this process through one static map of connected clients by session id.
 * Connect, publish, unpublish and signals reach peers by copying that list and posting to the main
 * looper, not by the network round trips of the SDK, whose clients can be on other devices.
 */
public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final String sessionId;

        /** The API key only names the account on the real service; it is not checked here. */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    /** The connected sessions of this process, by session id. */
    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();

    private final String sessionId;
    private SessionListener sessionListener;
    private ConnectionListener connectionListener;
    /** Kept but never called: a connection in this process does not drop. */
    private ReconnectionListener reconnectionListener;
    private SignalListener signalListener;
    private boolean open;
    private Connection connection;
    private final List<PublisherKit> publishers = new ArrayList<>();

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** This client's connection, once connected. */
    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        reconnectionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public void connect(String token) {
        if (open) {
            return;
        }
        // Only a null or empty id or token fails here. Any other token connects, whereas the
        // service would refuse a token that was not issued for this session.
        if (sessionId == null || sessionId.isEmpty() || token == null || token.isEmpty()) {
            OpentokError error = new OpentokError(sessionId == null || sessionId.isEmpty()
                    ? OpentokError.ErrorCode.InvalidSessionId : OpentokError.ErrorCode.AuthorizationFailure,
                    "Cannot connect: no session id or token");
            post(() -> {
                if (sessionListener != null) sessionListener.onError(this, error);
            });
            return;
        }
        open = true;
        Connection own = new Connection(StreamDirectory.source().connectionDataOf(sessionId, token));
        // The real service answers a connect after a network round trip, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!open) {
                return;
            }
            // Everyone already in the session: the directory's clients and this process's sessions.
            Map<String, Connection> others = new LinkedHashMap<>();
            List<Stream> streams = new ArrayList<>();
            // The directory is read only once, here. A client or stream it adds or removes later
            // is never reported to this session, unlike the SDK, which raises connection and
            // stream created and dropped events for as long as the session is connected.
            for (StreamDirectory.StreamInfo info : StreamDirectory.source().streamsOf(sessionId)) {
                Connection c = others.computeIfAbsent("data:" + info.connectionData, k -> new Connection(info.connectionData));
                if (info.name != null) {
                    streams.add(new Stream(info.name, c, info.hasVideo, info.hasAudio, info.screen
                            ? Stream.StreamVideoType.StreamVideoTypeScreen : Stream.StreamVideoType.StreamVideoTypeCamera));
                }
            }
            List<Session> peers = connectedTo(sessionId);
            synchronized (CONNECTED) {
                CONNECTED.computeIfAbsent(sessionId, k -> new ArrayList<>()).add(this);
            }
            connection = own;
            for (Session peer : peers) {
                others.put(peer.connection.getConnectionId(), peer.connection);
                for (PublisherKit p : peer.publishers) {
                    if (p.stream != null) streams.add(p.stream);
                }
                if (peer.connectionListener != null) peer.connectionListener.onConnectionCreated(peer, own);
            }
            if (sessionListener != null) sessionListener.onConnected(this);
            for (Connection c : others.values()) {
                if (open && connectionListener != null) connectionListener.onConnectionCreated(this, c);
            }
            for (Stream s : streams) {
                if (open && sessionListener != null) sessionListener.onStreamReceived(this, s);
            }
        }, CONNECT_DELAY_MS);
    }

    public void disconnect() {
        if (!open) {
            return;
        }
        open = false;
        Connection own = connection;
        connection = null;
        List<PublisherKit> published = new ArrayList<>(publishers);
        publishers.clear();
        List<Stream> streams = new ArrayList<>();
        for (PublisherKit p : published) {
            streams.add(p.stream);
            p.stream = null;
            p.session = null;
        }
        synchronized (CONNECTED) {
            List<Session> list = CONNECTED.get(sessionId);
            if (list != null) {
                list.remove(this);
            }
        }
        post(() -> {
            for (int i = 0; i < published.size(); i++) {
                streamDestroyed(published.get(i), streams.get(i));
            }
            if (own != null) {
                for (Session peer : connectedTo(sessionId)) {
                    if (peer.connectionListener != null) peer.connectionListener.onConnectionDestroyed(peer, own);
                }
            }
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    /** Publishes the publisher's stream, named by its builder, from this client's connection. */
    public void publish(PublisherKit publisher) {
        if (!open) {
            OpentokError error = new OpentokError(OpentokError.ErrorCode.SessionIllegalState, "Not connected");
            post(() -> {
                if (publisher.publisherListener != null) publisher.publisherListener.onError(publisher, error);
            });
            return;
        }
        if (publisher.session != null) {
            return;
        }
        publisher.session = this;
        publishers.add(publisher);
        post(() -> {
            if (publisher.session != this || connection == null) {
                return;
            }
            Stream stream = new Stream(publisher.name, connection, publisher.getPublishVideo(),
                    publisher.getPublishAudio(), Stream.StreamVideoType.StreamVideoTypeCamera);
            publisher.stream = stream;
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream);
            for (Session peer : connectedTo(sessionId)) {
                if (peer != this && peer.sessionListener != null) peer.sessionListener.onStreamReceived(peer, stream);
            }
        });
    }

    public void unpublish(PublisherKit publisher) {
        if (!publishers.remove(publisher)) {
            return;
        }
        Stream stream = publisher.stream;
        publisher.stream = null;
        publisher.session = null;
        post(() -> streamDestroyed(publisher, stream));
    }

    private void streamDestroyed(PublisherKit publisher, Stream stream) {
        if (stream == null) {
            return;
        }
        if (publisher.publisherListener != null) publisher.publisherListener.onStreamDestroyed(publisher, stream);
        for (Session peer : connectedTo(sessionId)) {
            if (peer != this && peer.sessionListener != null) peer.sessionListener.onStreamDropped(peer, stream);
        }
    }

    public void subscribe(SubscriberKit subscriber) {
        post(() -> {
            if (!open) {
                if (subscriber.subscriberListener != null) subscriber.subscriberListener.onError(subscriber,
                        new OpentokError(OpentokError.ErrorCode.SessionIllegalState, "Not connected"));
                return;
            }
            subscriber.connected = true;
            if (subscriber.subscriberListener != null) subscriber.subscriberListener.onConnected(subscriber);
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscriber.connected = false;
    }

    /** Sends a signal to every client connected to the session, this one included. */
    public void sendSignal(String type, String data) {
        if (connection != null) {
            deliverSignal(sessionId, type, data, connection, null);
        }
    }

    /** Sends a signal to the one client of the session with this connection. */
    public void sendSignal(String type, String data, Connection to) {
        if (connection != null) {
            // Only clients that are Sessions in this process can receive the signal. A connection
            // taken from the directory matches none of them, so a signal sent to it is lost, where
            // the SDK would deliver it to that client.
            deliverSignal(sessionId, type, data, connection, to.getConnectionId());
        }
    }

    static void deliverSignal(String sessionId, String type, String data, Connection from, String toConnectionId) {
        post(() -> {
            for (Session s : connectedTo(sessionId)) {
                if (s.open && s.signalListener != null
                        && (toConnectionId == null || toConnectionId.equals(s.connection.getConnectionId()))) {
                    s.signalListener.onSignalReceived(s, type, data, from);
                }
            }
        });
    }

    private static final long CONNECT_DELAY_MS = 300;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static List<Session> connectedTo(String sessionId) {
        synchronized (CONNECTED) {
            return new ArrayList<>(CONNECTED.getOrDefault(sessionId, List.of()));
        }
    }
}
