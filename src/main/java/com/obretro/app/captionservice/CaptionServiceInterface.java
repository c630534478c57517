/*
 * Declares a caption service. Callers register a listener for subscription status changes and
 * stream end, connect with a meeting credential and token, and observe captions for a meeting and
 * language as a flowable. They can also disconnect or release the service.
 */
package com.obretro.app.captionservice;

import com.obretro.app.model.MeetingCredential;

import io.reactivex.internal.operators.flowable.FlowableObserveOn;

public interface CaptionServiceInterface {
    void addListener(CaptionStatusListener listener);

    void connect(MeetingCredential credential, String token);

    FlowableObserveOn observeCaptions(String meetingId, String languageCode);

    void disconnect();

    void release();

    enum CaptionSubscriptionStatus {
        SUBSCRIBED,
        UNSUBSCRIBED,
        PROCESSING,
        ERROR,
        NOT_AVAILABLE;

        CaptionSubscriptionStatus() {
        }
    }

    interface CaptionStatusListener {
        void onStatusChanged(CaptionServiceInterface.CaptionSubscriptionStatus status);

        void onStreamEnded();
    }
}
