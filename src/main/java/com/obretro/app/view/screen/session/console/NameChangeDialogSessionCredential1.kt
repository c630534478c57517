/*
 * Requests a session credential for the name-change dialog and hands the result back to its view
 * model. invoke builds GetSessionCredential.Params from the captured session id, display name and
 * a role string chosen from roleCode. It runs them through consentRepository.execute and
 * subscribes a LambdaObserver that pairs SessionCredentialConsumer with a warning log.
 */
package com.obretro.app.view.screen.session.console

import credential.GetSessionCredential
import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import kotlin.jvm.internal.Lambda
import subscribers.SessionCredentialConsumer

class NameChangeDialogSessionCredential1(
    private val viewModel: NameChangeDialogViewModel,
    private val sessionId: String,
    private val displayName: String,
    private val roleCode: String
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // If xb.f_2.F holds for roleCode against neither "11" nor "77", the role sent is
        // "participant"; if it holds for either, it is "viewer".
        val source = viewModel.consentRepository.execute(
            GetSessionCredential.Params(
                sessionId,
                displayName,
                false,
                if (!xb.f_2.F(roleCode, "11") && !xb.f_2.F(roleCode, "77")) "participant" else "viewer"
            )
        )
        val onNext = SessionCredentialConsumer(viewModel, sessionId)
        // A failed request is only logged here, so the dialog gets no callback for the failure.
        val onError = Consumer<Throwable> { e -> Log.w("NameChangeDialog", "Session credential request failed", e) }
        val subscribe = LambdaObserver(onNext, onError)
        source.subscribe(subscribe)
        // The observer is returned so the caller can keep it and dispose the subscription.
        return subscribe
    }
}
