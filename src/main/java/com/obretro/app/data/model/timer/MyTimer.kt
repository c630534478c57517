/*
 * Base for both timers: holds status, the counter, the elapsed offset and the start reference, and
 * runs calculateTimer every 500 ms on a java.util.Timer thread, so callbacks arrive off the main
 * thread. start, stop and reset set status and the reference, then cancel any schedule; stopping
 * recalculates once to show the frozen value, while resetting zeroes the counter.
 */
package com.obretro.app.data.model.timer

import java.util.Date
import java.util.Timer
import java.util.TimerTask

abstract class MyTimer(val onTickChange: (IntArray) -> Unit, val onColorChange: (ColorState) -> Unit) {

    enum class ColorState {
        GREEN,
        ORANGE,
        RED
    }

    var status = SessionTimer.Status.Reset
    // Seconds, minutes, hours
    var counter: IntArray = IntArray(3)
    var offset: Long = 0
    var currentColorState: ColorState = ColorState.RED

    private var timer: Timer? = null

    var startReference: Long = 0

    /**
     * Becoming visible replays the current color so the listener is in sync.
     */
    var isVisible: Boolean = false
        set(value) {
            field = value
            if (value)
                onColorChange(currentColorState)
        }

    abstract fun calculateTimer()

    fun start() {
        status = SessionTimer.Status.Started
        startReference = Date().time
        startTimer()
    }

    fun stop() {
        status = SessionTimer.Status.Stopped
        startReference = 0
        cancelTimer()
    }

    open fun reset() {
        status = SessionTimer.Status.Reset
        cancelTimer(true)
    }

    /**
     * Only visible timers change color, and repeats are dropped, so each change is reported once.
     */
    fun updateColorState(state: ColorState) {
        if (isVisible && state != currentColorState) {
            currentColorState = state
            onColorChange(state)
        }
    }

    fun startTimer() {
        // Cancelling first also runs calculateTimer once, so the display updates at once rather
        // than after the first 500 ms.
        cancelTimer(false)
        timer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    calculateTimer()
                }
            }, 500L, 500L)
        }
    }

    private fun cancelTimer(reset: Boolean = false) {
        timer?.cancel()
        timer = null
        if (reset) {
            // A fresh array replaces the old one rather than zeroing it in place.
            counter = IntArray(3)
            if (isVisible)
                onTickChange(counter)
        } else
            calculateTimer()
    }
}
