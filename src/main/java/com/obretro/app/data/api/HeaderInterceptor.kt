package com.obretro.app.data.api

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add Header for Every API call
 * Header List
 * 1. Accept : "application/json"
 * 2. Content-Type : "application/json"
 * 3. Mobile : "true"
 * 4. CONTENT-LANGUAGE : Language Code
 * 5. Role : "participant"
 * 6. x-api-token : auth token, when available
 */
class HeaderInterceptor(private val locale: String, private val authToken: String?) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader("Mobile", "true")
            .addHeader("CONTENT-LANGUAGE", locale)
            .addHeader("Role", "participant")

        // Logs only whether a token exists, not its value.
        Log.d("myLog_token", "HeaderInterceptor => intercept => hasToken=${authToken != null}")

        // The token header is added only when a token was given, so requests made before login go
        // out without it.
        authToken?.let { builder.addHeader("x-api-token", it) }

        val newRequest = builder.build()

        return chain.proceed(newRequest)
    }
}
