/*
 * Single-method callback fired once a leave request is approved.
 */
package com.obretro.app.screen.session.console.delegate

interface LeaveDelegate {
    fun onLeaveApproved()
}
