/*
 * Three kinds of session, declared without extra data.
 */
package com.obretro.app.util

enum class SessionType { Normal, Adhoc, Large }
