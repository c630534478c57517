/*
 * Applies TimerData to one of two timers, count-down or count-up, chosen by type, and forwards
 * their ticks and colors to a single listener. update converts seconds to milliseconds, sets
 * visibility so only the chosen timer reports, then starts, stops or resets it by matching the
 * status string. notifyListener replays the current visibility and counter on demand.
 */
package com.obretro.app.data.model.timer

class SessionTimer {

    enum class Status(val raw: String) {
        Started("running"),
        Stopped("stopped"),
        Reset("reset")
    }

    /**
     * Callbacks are dropped while no listener is set.
     */
    var listener: SessionTimerListener? = null

    private var data = TimerData()
    private val countDownTimer = CountDownTimer(
        { counter -> listener?.onTickChange(counter) },
        { colorState -> listener?.onColorChange(colorState) }
    )
    private val countUpTimer = CountUpTimer(
        { counter -> listener?.onTickChange(counter) },
        { colorState -> listener?.onColorChange(colorState) }
    )

    fun update(data: TimerData) {
        // Compares with the previous data before it is replaced below, so onToggle fires only on a
        // change.
        if (this.data.isVisible != data.isVisible) {
            if (data.isVisible)
                this.show()
            else
                this.hide()
        }
        if (data.isCountDownTimer()) {
            countDownTimer.isVisible = data.isVisible
            // A null duration becomes 0, which makes the countdown reset on its next calculation.
            countDownTimer.duration = (data.duration ?: 0) * 1000
            countUpTimer.isVisible = false
        }
        else {
            countDownTimer.isVisible = false
            countUpTimer.isVisible = data.isVisible
        }
        this.data = data
        val timer = if (data.isCountDownTimer()) countDownTimer else countUpTimer
        // length is elapsed seconds; for example, 20 becomes an offset of 20000 ms.
        timer.offset = data.length * 1000
        // Any status other than running or stopped, including unknown strings, resets.
        when (data.status) {
            Status.Started.raw -> timer.start()
            Status.Stopped.raw -> timer.stop()
            else -> timer.reset()
        }
    }

    fun notifyListener() {
        listener?.onToggle(data.isVisible)
        listener?.onTickChange((if (data.isCountDownTimer()) countDownTimer else countUpTimer).counter)
    }

    private fun show() {
        listener?.onToggle(true)
    }

    private fun hide() {
        listener?.onToggle(false)
    }
}
