/*
 * Four roles, each paired with its lowercase name in raw.
 */
package com.obretro.app.util

// ── Kudo role helpers ───────────────────────────────────────────

enum class KudoRole(val raw: String) {
    Participant("participant"),
    Viewer("viewer"),
    Interpreter("interpreter"),
    Operator("operator");

}
