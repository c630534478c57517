package com.obretro.app.login

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.obretro.app.screen.biometric.BiometricActivity
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.screen.login.paas.PaasVerificationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TmpShotTest {
    private fun shot(a: Activity, name: String) {
        idle()
        val view: View = a.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/tmp/shot-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun shots() {
        shot(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), "login")
        shot(Robolectric.buildActivity(PaasVerificationActivity::class.java).setup().get(), "paas")
        val b = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()
        val d = com.obretro.app.screen.biometric.BiometricDialogV23(b, "a@b.c", b, true)
        d.show(); idle()
        d.setStatus("status!")
        val v = d.window!!.decorView
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(1080, maxOf(1, v.measuredHeight), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        File("/tmp/shot-dialog.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
