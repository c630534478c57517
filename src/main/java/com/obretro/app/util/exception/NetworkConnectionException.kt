package com.obretro.app.util.exception

/**
 * Exception thrown when there is no network connection
 */
class NetworkConnectionException : Exception {

    /**
     * ErrorMessageFactory maps this to the network-connection string, not to its own message.
     */
    constructor() : super()

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}
