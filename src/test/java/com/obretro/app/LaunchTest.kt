/*
 * Checks that a fresh start ends on the onboarding screen and saves a picture of it. The test
 * resolves the manifest's launcher activity, starts it under Robolectric, lets the main looper run
 * for a second so that activity can route onward, and then builds the activity it started next and
 * asserts its class. The reached activity's window is then measured, laid out and drawn at
 * 1080x1920 into a bitmap in native graphics mode and written out as a PNG.
 */
package com.obretro.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a fresh install does: the LAUNCHER activity of the manifest, left to route.
 * Prints the activity it reached and writes a PNG of its screen (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun freshInstallReachesOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test when no activity or more than one answers the launcher intent.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val first = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
        // Routing may be posted or delayed on the main thread; idling for a virtual second runs
        // that work so nextStartedActivity is recorded, and a route that waits longer leaves it
        // null and fails at component!!.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val next = shadowOf(first).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val reached = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("reached: ${reached.javaClass.name}")
        assertEquals("com.obretro.app.screen.onboarding.OnboardingActivity", reached.javaClass.name)

        val view: View = reached.window.decorView
        // Exact specs give the decor view the bitmap's 1080x1920 size before drawing, so the
        // picture fills it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder comes from the screenshot.dir system property, defaulting to target, and
        // mkdirs creates it when missing; the quality of 100 does not matter for the lossless PNG
        // format.
        val png = File(System.getProperty("screenshot.dir", "target"), "launch.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }
}
