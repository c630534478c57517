package com.obretro.app.util

/**
 * Sections within an active session
 */
enum class SessionSection {
    /**
     * Declaration order fixes the ordinal and the order values() returns.
     */
    LIVE, POLLS, DOCUMENTS, MESSAGES, CHAT
}
