/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: one client's connection to
 * a session, with the connection data its token carried.
 */
package com.opentok.android;

import java.util.UUID;

public class Connection {
    private final String connectionId = UUID.randomUUID().toString();
    private final String data;

    Connection(String data) {
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
