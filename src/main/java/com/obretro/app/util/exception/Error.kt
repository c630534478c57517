/*
 * Error value carrying an HTTP code, message and raw body.
 */
package com.obretro.app.util.exception

class Error constructor(
    val code: Int = -1,
    val message: String,
    val body: String?)
