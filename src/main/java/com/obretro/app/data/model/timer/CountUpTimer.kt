/*
 * Counts elapsed time upward as offset plus time since startReference, with no end and no color
 * change.
 */
package com.obretro.app.data.model.timer

import java.util.Date

class CountUpTimer(onTickChange: (IntArray) -> Unit, onColorChange: (MyTimer.ColorState) -> Unit): MyTimer(onTickChange, onColorChange)  {

    init {
        updateColorState(ColorState.RED)
    }

    override fun calculateTimer() {
        // Example: offset 3661000 while stopped gives 3661 seconds and counter [1, 1, 1].
        val c = if (startReference != 0L) Date().time - startReference + offset else offset
        val seconds = c / 1000
        counter[0] = (seconds % 60).toInt()
        counter[1] = ((seconds / 60) % 60).toInt();
        counter[2] = (seconds / 3600).toInt();
        if (isVisible)
            onTickChange(counter)
    }

}
