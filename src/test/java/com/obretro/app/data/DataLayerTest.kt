/*
 * Checks the data layer as the app's injected component builds it. One test uses a loopback HTTP
 * server to record the headers on an outgoing call. Two others run against `TestBackend` to check
 * that paged replies report their page and last-page flag, and that errors become either a
 * token-expired callback or a code and message. `initializeComponent` is called again after each
 * preference change, because the token and locale are read when the graph is built.
 * `RecordingView` and `deliver` capture what the observers pass on, so the tests can assert on it
 * directly.
 */
package com.obretro.app.data

import android.content.Context
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Event
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.net.ConnectivityManager
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

/** The data layer as the Dagger graph joins it: headers, paging headers and the error mapping. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Robolectric's application for the test, cast so the tests can reach its preferences and the
     * repository component.
     */
    private val app = RuntimeEnvironment.getApplication() as KudoApplication

    /** A view that records what the observers hand it. */
    private class RecordingView(private val context: Context) : LoadDataView {
        /**
         * Both fields stay null until an observer calls the matching callback; `expired` keeps the
         * `multipleLogin` flag it was called with.
         */
        var expired: Boolean? = null
        var shown: String? = null
        override fun getContext() = context
        override fun isActive() = true
        override fun showNetworkConnectionError(error: String) { shown = error }
        override fun onTokenExpired(multipleLogin: Boolean) { expired = multipleLogin }
    }

    /**
     * Subscribes and returns the code and message from `onError`. The result is read as soon as
     * `subscribe` returns, so only an error delivered during `subscribe` is seen; a success or a
     * later error yields null.
     */
    private fun <T : Any> deliver(single: Single<T>, view: RecordingView): Pair<Int, String>? {
        var failure: Pair<Int, String>? = null
        single.subscribe(object : DefaultObserver<T, RecordingView>(view) {
            override fun onSuccess(t: T) {}
            override fun onError(code: Int, message: String) { failure = code to message }
        })
        return failure
    }

    @Test
    fun everyCallCarriesTheAppHeaders() {
        val headers = mutableMapOf<String, String?>()
        // Port 0 asks the system for any free loopback port, which is later read back from
        // `server.address`.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            listOf("x-api-token", "Role", "CONTENT-LANGUAGE", "Mobile").forEach { headers[it] = exchange.requestHeaders.getFirst(it) }
            val body = "[]".toByteArray()
            // Replies with an empty JSON array, so the countries call succeeds and the test only
            // has to look at the recorded headers.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The token and locale are stored before the component is rebuilt, so the new graph
            // picks them up when it adds headers.
            app.pref.setAuthToken("token-1")
            app.pref.setStringValue("app_locale__v1", "fr")
            app.initializeComponent("http://127.0.0.1:${server.address.port}/")
            app.repositoryComponent.getCountryRepository().fetchCountries().blockingGet()
            // `Role` is not set in this test; the expected "participant" is what the app sends
            // without any role preference.
            assertEquals(mapOf("x-api-token" to "token-1", "Role" to "participant", "CONTENT-LANGUAGE" to "fr", "Mobile" to "true"), headers)
        } finally {
            // `stop(0)` closes the server at once, even if the assertion failed.
            server.stop(0)
        }
    }

    @Test
    fun pagedListsReadTheirPageFromTheHeaders() {
        TestBackend.start()
        val token = app.repositoryComponent.getUserRepository()
            .login(LoginRequest(LoginData("ana.lopez@example.com", "Passw0rd!"))).blockingGet()
        app.pref.setAuthToken(token.token)
        // The component is rebuilt so that the following calls carry the token from the login.
        app.initializeComponent()
        val view = RecordingView(app)
        val pages = mutableListOf<Pair<Int, Boolean>>()
        // One item per page, so page 1 and page 2 are fetched separately; the expected `1 to
        // false, 2 to true` means the backend has exactly two past events for this user.
        for (n in 1..2) {
            app.repositoryComponent.getEventRepository().fetchPastEvents(token.userId, "participant", n, 1)
                .subscribe(object : PaginatedResponseObserver<List<Event>, RecordingView>(view) {
                    override fun onSuccessResponse(response: List<Event>?, page: Int, isLastPage: Boolean) {
                        pages += page to isLastPage
                    }
                    override fun onError(code: Int, message: String) {}
                })
        }
        assertEquals(listOf(1 to false, 2 to true), pages)
    }

    @Test
    fun errorsMapToExpiredTokenOrTheirMessage() {
        TestBackend.start()
        val users = app.repositoryComponent.getUserRepository()
        val view = RecordingView(app)
        // a wrong password: the server's own message
        val wrong = deliver(users.login(LoginRequest(LoginData("ana.lopez@example.com", "nope"))), view)
        // A wrong password comes back as code 422.
        assertEquals(422, wrong!!.first)
        // no valid token: 401 signs out, not as a multiple login
        app.pref.setAuthToken("stale")
        // Rebuilt with the stale token, the call gets a 401, which the observer turns into
        // `onTokenExpired(false)`.
        app.initializeComponent()
        app.repositoryComponent.getEventRepository().fetchUpcomingEvents("101", "participant", 1, 10)
            .subscribe(object : PaginatedResponseObserver<List<Event>, RecordingView>(view) {
                override fun onSuccessResponse(response: List<Event>?, page: Int, isLastPage: Boolean) {}
                override fun onError(code: Int, message: String) {}
            })
        assertEquals(false, view.expired)
        // no network: the network message, whatever the call
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = deliver(app.repositoryComponent.getCountryRepository().fetchCountries(), view)
        // The failure comes as code -1 with the app's network-error string in place of a server
        // message.
        assertEquals(-1 to app.getString(R.string.error_message_network_connection), offline)
    }
}
