/*
 * Loads paginated chat history, sends messages and shows incoming ones for a private or group
 * chat. fetchMessages picks a private or group request by chatType, runs it on the computation
 * scheduler, and handles the result on the UI scheduler: page 1 replaces the list and later pages
 * are appended. sendMessage stores a message through the repository and, on success, passes it as
 * JSON to OTService.sendSignal. The init block makes this presenter otService.chatMessageDelegate,
 * through which onNewMessage is called. Every callback checks view.isActive() before touching the
 * view.
 */
package com.obretro.app.screen.message.chat

import com.google.gson.Gson
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.obretro.app.data.source.message.MessageRepository
import com.obretro.app.screen.poll.list.ChatContract
import com.obretro.app.screen.session.console.delegate.ChatMessageDelegate
import com.obretro.app.service.OTService
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject
import javax.inject.Named

class ChatPresenter @Inject constructor(private val repository: MessageRepository,
                                        private val schedulerProvider: BaseSchedulerProvider,
                                        private val view: ChatContract.View,
                                        private val otService: OTService,
                                        private val otSessionId: String,
                                        @Named("session_id") private val sessionId: String,
                                        @Named("user_id") private val userId: String,
                                        @Named("friend_id") private val friendId: String,
                                        private val chatType: Int)
    : ChatContract.Presenter, ChatMessageDelegate {

    /**
     * Guards fetchMessages: set true when a fetch starts and cleared in its doFinally, so a call
     * made while a fetch is running returns at once.
     */
    var isLoadingMessages: Boolean = false

    /**
     * Starts true and is set false in the doFinally of both fetchMessages and sendMessage.
     */
    var isLoading: Boolean = true

    /**
     * Copied from each successful page response.
     */
    var isLastPage: Boolean = true

    /**
     * Next page to request: reset to 1 by a reset fetch, and advanced only when the server reports
     * more pages. If page 1 arrives with isLastPage false, this becomes 2. If it is the last page,
     * the value stays as it was, so the next fetch requests that page again.
     */
    var pageToLoad = 1

    var prevMessage = ""

    var perPage = 20

    init {
        // Registers the delegate and the friend id with the service before any message can be
        // delivered to onNewMessage.
        otService.chatMessageDelegate = this
        otService.currentChatUserId = friendId
    }

    override fun fetchMessages(reset: Boolean) {
        if (isLoadingMessages)
            return

        isLoadingMessages = true

        if (reset)
            pageToLoad = 1

        // The idling counter is raised before the request and lowered in doFinally, but only while
        // Espresso does not already report idle.
        EspressoIdlingResource.increment()

        if (view.isActive())
            view.showLoader(true)

        // 2 is a private chat, 0 the question group, anything else the speakers/operators group
        val request = when (chatType) {
            2 -> repository.fetchPrivateMessages(
                sessionId, userId, friendId, otSessionId, pageToLoad, perPage)
            else -> repository.fetchGroupMessages(
                sessionId, if (chatType == 0) "AskQuestion" else "SpeakersOperators", otSessionId, pageToLoad, perPage)
        }
        // doFinally runs after success or error, so the loading flags and the loader are always
        // reset.
        request.subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                if (!EspressoIdlingResource.idlingResource.isIdleNow)
                    EspressoIdlingResource.decrement()

                isLoading = false
                isLoadingMessages = false

                if (view.isActive())
                    view.showLoader(false)
            }
            .subscribe(object : PaginatedResponseObserver<List<ChatMessage>, ChatContract.View>(view) {
                override fun onSuccessResponse(messages: List<ChatMessage>?, page: Int, isLastPage: Boolean) {
                    // Pages other than 1 go through appendMessageList, which the adapter inserts
                    // at the front as older messages.
                    if (page == 1) {
                        if (view.isActive())
                            view.replaceMessageList(messages)
                    }
                    else {
                        if (view.isActive())
                            view.appendMessageList(messages)
                    }

                    if (!isLastPage)
                        pageToLoad = page + 1

                    this@ChatPresenter.isLastPage = isLastPage
                }

                override fun onError(code: Int, message: String) {
                    if (view.isActive())
                        view.showSnackbar(message)
                }
            })
    }

    override fun sendMessage(name: String, message: String, type: String, connectionId: String?) {
        // The idling counter is raised here, before the duplicate check.
        EspressoIdlingResource.increment()

        // Text equal to the previous message is dropped while it is being sent. prevMessage is
        // cleared when the send succeeds or fails, so the same text can then be sent again.
        if (prevMessage == message)
            return

        prevMessage = message

        if (view.isActive())
            view.showLoader(true)

        // Built from the ids injected into the presenter plus the name, text and type given by the
        // caller.
        val chatMessage = ChatMessage(otSessionId, sessionId, userId, friendId, name, message, type)

        repository.sendMessage(sessionId, chatMessage)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                if (!EspressoIdlingResource.idlingResource.isIdleNow)
                    EspressoIdlingResource.decrement()

                isLoading = false

                if (view.isActive())
                    view.showLoader(false)
            }.subscribe(object : DefaultObserver<ChatMessage, ChatContract.View>(view) {
                override fun onSuccess(t: ChatMessage) {
                    prevMessage = ""
                    if (view.isActive())
                        view.onMessageSent(t)

                    // The sender and receiver ids are set before the message is serialised, so the
                    // signal carries them.
                    t.setReceiverId(friendId)
                    t.setSenderId(userId)

                    // chatType 0 sends PARTICIPANT_GROUP_MESSAGE and 1 sends
                    // SUPPORT_GROUP_MESSAGE. Any other value, such as 2 for a private chat, sends
                    // PERSONAL_MESSAGE.
                    val signal = when (chatType) {
                        0 -> OTService.Companion.Signal.PARTICIPANT_GROUP_MESSAGE
                        1 -> OTService.Companion.Signal.SUPPORT_GROUP_MESSAGE
                        else -> OTService.Companion.Signal.PERSONAL_MESSAGE
                    }

                    // connectionId is passed through unchanged and may be null.
                    otService.sendSignal(signal, Gson().toJson(t), connectionId)
                }

                override fun onError(code: Int, message: String) {
                    prevMessage = ""
                    if (view.isActive())
                        view.showSnackbar(message)
                }
            })
    }

    /**
     * Called through ChatMessageDelegate. The message is shown only while the view is active;
     * otherwise it is not kept.
     */
    override fun onNewMessage(message: ChatMessage) {
        if (view.isActive())
            view.appendNewMessage(message)
    }
}
