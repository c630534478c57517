/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: the camera publisher and
 * its builder.
 */
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    public static class Builder {
        private final Context context;
        private String name;
        private int audioBitrate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder audioBitrate(int audioBitrate) {
            this.audioBitrate = audioBitrate;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name, audioBitrate);
        }
    }

    Publisher(Context context, String name, int audioBitrate) {
        super(context, name, audioBitrate);
    }
}
