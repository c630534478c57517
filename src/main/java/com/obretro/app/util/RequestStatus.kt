/*
 * Request states, each with an integer code from 0 to 2.
 */
package com.obretro.app.util

enum class RequestStatus(val rawValue: Int) {
    INITIAL(0), REQUESTING(1), ACTIVE(2)
}
