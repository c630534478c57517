/*
 * Wraps one consent update as a function object: invoking it builds a request from meeting id,
 * user id and allow, then subscribes a ConsentUpdateConsumer. The constructor only stores values,
 * so create is not called before invoke.
 */
package com.obretro.app.view.screen.session.console.recording

import consent.ConsentRequestFactory
import consent.ConsentUpdateConsumer
import consent.RecordingConsentViewModel
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Sends the consent update through the view model's request factory and returns the subscription.
 */
internal class UpdateDataCollectionConsentSubscription(
        private val viewModel: RecordingConsentViewModel,
        private val meetingId: String,
        private val userId: String,
        private val allow: Boolean
) : () -> Disposable {
    /**
     * Each call creates and subscribes a new request.
     */
    override fun invoke() =
            viewModel.requestFactory.create(ConsentRequestFactory.Request(meetingId, userId, allow))
                .subscribe(ConsentUpdateConsumer(viewModel, allow))
}
