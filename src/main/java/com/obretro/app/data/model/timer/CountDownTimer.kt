/*
 * Counts down from a duration in milliseconds, splitting the remaining time into seconds, minutes
 * and hours on each tick and shifting color from green to orange to red as zero nears. Elapsed
 * time is the offset plus time since startReference, and the timer resets itself once that reaches
 * the duration.
 */
package com.obretro.app.data.model.timer

import java.util.Date

class CountDownTimer(
    onTickChange: (IntArray) -> Unit,
    onColorChange: (MyTimer.ColorState) -> Unit
) : MyTimer(onTickChange, onColorChange) {

    var duration: Long = 0
        set(value) {
            field = value
        }

    init {
        updateColorState(ColorState.GREEN)
    }

    override fun calculateTimer() {
        val duration = this.duration
        // Nothing is left to count when no duration is set or the offset already uses it all.
        if (duration <= 0 || duration <= offset) {
            reset()
            return
        }
        // Example: duration 90000, offset 20000, started 5000 ms ago gives c 25000, remaining
        // 65000, counter [5, 1, 0] and green.
        val c = if (startReference != 0L) Date().time - startReference + offset else offset
        val remaining = this.duration - c
        val seconds = remaining / 1000
        counter[0] = (seconds % 60).toInt()
        counter[1] = ((seconds / 60) % 60).toInt()
        counter[2] = (seconds / 3600).toInt()
        if (isVisible) {
            onTickChange(counter)
            if (remaining < 10000)
                updateColorState(ColorState.RED)
            else if (remaining < 30000)
                updateColorState(ColorState.ORANGE)
            else
                updateColorState(ColorState.GREEN)
        }
        if (remaining <= 0) {
            reset()
        }
    }

    override fun reset() {
        super.reset()
        updateColorState(ColorState.RED)
    }

}
