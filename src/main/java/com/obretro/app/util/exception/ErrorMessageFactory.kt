/*
 * Turns any Throwable into an Error with a status code, a user-facing message and, for HTTP
 * failures, the raw error body text.
 */
package com.obretro.app.util.exception

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.data.model.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Factory used to create error messages from an Exception as a condition.
 */
object ErrorMessageFactory {
    fun create(context: Context, throwable: Throwable): Error {
        Log.e("myLog_error", "message: " + throwable.localizedMessage)
        var message = context.getString(R.string.error_message_general)
        // The general message and code -1 remain unless a branch below replaces them.
        var code = -1
        var body: ResponseBody? = null
        var errorContent: String? = null


        when (throwable) {
            is NetworkConnectionException -> {
                message = context.getString(R.string.error_message_network_connection)
            }
            is HttpException -> {
                body = throwable.response()?.errorBody()
                code = throwable.code()
                if (body != null) {
                    // The body is read once here and reused for both the JSON parse and the
                    // returned Error.
                    errorContent = body.string()
                    // If the body does not parse into ErrorResponse, the trace is printed and the
                    // general message stays, while the code and raw body are still returned.
                    try {
                        val error = Gson().fromJson(errorContent, ErrorResponse::class.java)
                        if (error.errorMessage != null) {
                            message = error.errorMessage!!
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Other throwables use their own message, and a null message keeps the general
                // one.
                if (throwable.message != null) {
                    message = throwable.message!!
                }
            }
        }
        return Error(code, message, errorContent)
    }
}
