/*
 * Receives timer visibility toggles, [seconds, minutes, hours] ticks and color changes.
 */
package com.obretro.app.data.model.timer

interface SessionTimerListener {
    fun onToggle(show: Boolean)
    fun onTickChange(counter: IntArray)
    fun onColorChange(colorState: MyTimer.ColorState)
}
