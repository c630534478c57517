/*
 * Top-level extension helpers for fragments, activities and views: window and status-bar styling
 * paired with a re-themed LayoutInflater, snackbars routed through the shared SnackbarManager,
 * keyboard and visibility toggles, hex conversion, launching the browser or MainActivity, guarded
 * navigation, HTML text, margins and a tagged yes/no dialog. Both Fragment.showSnackbar overloads
 * end in one path: a resource id is turned into a string, a host ViewGroup is found by walking up
 * from the view, and the new Snackbar is registered with the manager under its lock. The only
 * state the helpers touch beyond their receivers is that manager singleton and the dialog tag.
 */
@file:JvmName("ExtensionKt")

package com.obretro.app.view

import a2.n_2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.obretro.app.R
import com.obretro.app.kudosnackbar.Snackbar
import com.obretro.app.view.element.ThreeStateButton
import com.obretro.app.view.screen.MyDialogFragment
import event.Event
import html.HtmlText
import snackbar.SnackbarManager

/**
 * Compares the result of y0.a_2.a for CAMERA with PERMISSION_GRANTED; requireContext throws if the
 * fragment is not attached.
 */
fun Fragment.hasCameraPermission(): Boolean =
    y0.a_2.a(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * Same comparison as hasCameraPermission, for RECORD_AUDIO.
 */
fun Fragment.hasRecordAudioPermission(): Boolean =
    y0.a_2.a(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

/**
 * Reads the is_tablet resource, so the answer follows whichever resource qualifiers supply that
 * value; MainActivity uses the same resource to pick orientation.
 */
fun Fragment.isTablet() =
    resources.getBoolean(R.bool.is_tablet)

/**
 * Switches the host window to dark styling before the fragment inflates its views: the
 * light-status-bar state is cleared so icons draw light, the window background and status bar get
 * dark_color_main, and an inflater bound to AppTheme_Lobby is returned. Callers must inflate with
 * the returned inflater for the layout to take that theme.
 */
fun Fragment.inflateDarkTheme(inflater: LayoutInflater): LayoutInflater {
    // Below API 30 only the legacy flags exist; assigning SYSTEM_UI_FLAG_VISIBLE replaces every
    // other flag, LIGHT_STATUS_BAR included.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
        @Suppress("DEPRECATION")
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_VISIBLE
    } else {
        // Value 0 with mask APPEARANCE_LIGHT_STATUS_BARS clears just that bit; the safe call skips
        // it while the decor view has no controller, and the legacy flags are reset too so both
        // mechanisms agree.
        requireActivity().window.decorView.windowInsetsController?.setSystemBarsAppearance(
            0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
        @Suppress("DEPRECATION")
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_VISIBLE
    }
    requireActivity().window.setBackgroundDrawable(
        ColorDrawable(y0.a_2.d_2.a(requireContext(), R.color.dark_color_main))
    )
    requireActivity().window.statusBarColor =
        y0.a_2.d_2.a(requireContext(), R.color.dark_color_main)
    return inflater.cloneInContext(
        ContextThemeWrapper(activity, R.style.AppTheme_Lobby)
    )
}

/**
 * Mirror of inflateDarkTheme: LIGHT_STATUS_BAR is ORed into the existing flags, keeping the
 * others, so icons draw dark over the white window and status bar, and the inflater is re-themed
 * with AppTheme.
 */
fun Fragment.inflateLightTheme(inflater: LayoutInflater): LayoutInflater {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
        @Suppress("DEPRECATION")
        requireActivity().window.decorView.systemUiVisibility =
            requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        @Suppress("DEPRECATION")
        requireActivity().window.decorView.systemUiVisibility =
            requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Passing the same constant as value and mask sets only that bit and leaves other
        // appearance bits untouched.
        requireActivity().window.decorView.windowInsetsController?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }
    requireActivity().window.setBackgroundDrawable(
        ColorDrawable(
            y0.a_2.d_2.a(
                requireContext(),
                R.color.white
            )
        )
    )
    requireActivity().window.statusBarColor = y0.a_2.d_2.a(requireContext(), R.color.white)
    return inflater.cloneInContext(
        ContextThemeWrapper(activity, R.style.AppTheme)
    )
}

/**
 * With no parent nothing is removed.
 */
fun View.removeFromParent() {
    val parent = parent as ViewGroup?
    parent?.removeView(this)
}

/**
 * A null or -1 resource means nothing is shown, unlike the String overload, which falls back to
 * the general error text for null.
 */
fun Fragment.showSnackbar(
    @StringRes messageRes: Int?,
    duration: Int = -1,
    callback: (() -> Unit)? = null,
    view: View = requireView()
) {
    if (messageRes != null && messageRes != -1) {
        showSnackbar(getString(messageRes), duration, callback, view)
    }
}

/**
 * Builds a Snackbar in the nearest suitable container above view and registers it with the shared
 * SnackbarManager; duration, default -1, goes both to the Snackbar and to the manager's record,
 * and callback runs from onDismissed.
 */
fun Fragment.showSnackbar(
    message: String?,
    duration: Int = -1,
    callback: (() -> Unit)? = null,
    view: View = requireView()
) {
    val content = message ?: getString(R.string.error_message_general)
    // Null comes back only when no CoordinatorLayout, view after a Toolbar or FrameLayout lies on
    // the way up; that case throws here.
    val superParent = findSuitableParent(view)
        ?: throw IllegalStateException("This cannot happen")
    val snackbar = Snackbar(superParent)
    snackbar.view.messageView.text = content
    snackbar.duration = duration
    if (callback != null) {
        snackbar.callback = object : Snackbar.Callback {
            override fun onDismissed() {
                callback()
            }
        }
    }
    // Hand the snackbar to the shared manager: refresh it if it is already shown,
    // otherwise queue it and show it unless the current one is still being dismissed
    if (SnackbarManager.instance == null) {
        // Created on first use.
        SnackbarManager.instance = SnackbarManager()
    }
    val manager = SnackbarManager.instance!!
    val managerCallback = snackbar.managerCallback
    synchronized(manager.lock) {
        // If this snackbar's callback already owns the visible record, only its duration changes
        // and its pending timeout messages, keyed by the record object, are dropped and
        // rescheduled, restarting the countdown.
        if (manager.isCurrentSnackbar(managerCallback)) {
            manager.currentSnackbar?.duration = snackbar.duration
            manager.handler!!.removeCallbacksAndMessages(manager.currentSnackbar)
            manager.currentSnackbar?.let { manager.scheduleTimeout(it) }
        } else {
            // Otherwise this snackbar becomes the next record: its duration is updated if it is
            // already queued, and any other queued record is replaced.
            if (manager.isNextSnackbar(managerCallback)) {
                manager.nextSnackbar?.duration = snackbar.duration
            } else {
                manager.nextSnackbar = SnackbarManager.SnackbarRecord(snackbar.duration, managerCallback)
            }
            val current = manager.currentSnackbar
            // With a current record and a true result from cancelSnackbar(current, 4), nothing is
            // shown here; in every other case the current slot is cleared and showNextSnackbar
            // promotes the queued record.
            if (current == null || !SnackbarManager.cancelSnackbar(current, 4)) {
                manager.currentSnackbar = null
                manager.showNextSnackbar()
            }
        }
    }
}

/**
 * Walks up the parents picking a host: a CoordinatorLayout wins at once, a Toolbar with siblings
 * yields the first ViewGroup after it, the content FrameLayout ends the search, and any other
 * FrameLayout becomes the fallback; each one overwrites the last, so the outermost wins.
 */
private fun findSuitableParent(view: View): ViewGroup? {
    var v: View? = view
    var fallback: ViewGroup? = null
    do {
        if (v is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            return v
        } else if (v is Toolbar && v.parent is ViewGroup
            && (v.parent as ViewGroup).childCount > 1
        ) {
            // if we've found a Toolbar and its parent has other children,
            // use the first ViewGroup that follows it
            val parent = v.parent as ViewGroup
            val count = parent.childCount
            var index = 0
            // Returns on the first ViewGroup after the toolbar; if none follows, for example
            // Toolbar then a TextView, the walk simply continues upward.
            while (index < count) {
                if (parent.getChildAt(index) === v) {
                    // enumerate childs after the toolbar
                    for (i in index + 1 until count) {
                        val child = parent.getChildAt(i)
                        if (child is ViewGroup) {
                            return child
                        }
                    }
                }
                ++index
            }
        } else if (v is FrameLayout) {
            if (v.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                return v
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = v
            }
        }

        // Make sure that we don't have a strange hierarchy
        v = if (v?.parent is View) v?.parent as View? else null

    } while (v != null)

    // Reached only when the walk leaves the tree without meeting the content view; null if no
    // FrameLayout was seen.
    return fallback
}

/**
 * Needs the view's window token, so call it on an attached view; flags 0 hides the keyboard
 * without the implicit-only condition.
 */
fun View.hideKeyboard() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Two lowercase digits per byte, so output length is twice the array size; a byte of -1 prints as
 * "ff".
 */
fun ByteArray.toHex(): String =
    joinToString("") { "%02x".format(it) }

/**
 * Inverse of toHex: an odd length throws IllegalStateException, then each pair is read in base 16
 * and narrowed, so "0aff" gives [10, -1]; a non-hex pair throws NumberFormatException.
 */
fun String.hexToBytes(): ByteArray =
    also {
        check(length % 2 == 0) { "Must have an even length" }
    }.chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()

/**
 * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
 */
fun View.setHidden(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

fun Fragment.openInBrowser(url: String) {
    requireActivity().openInBrowser(url)
}

/**
 * resolveActivity checks for a handler first, so startActivity is not reached when no app can open
 * the URI; that case is passed to yd.a_2.b with 4.
 */
fun FragmentActivity.openInBrowser(url: String) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        yd.a_2.b(4, "Users doesn't have browser")
    }
}

/**
 * NEW_TASK with CLEAR_TASK empties the current task and makes MainActivity its new root, so Back
 * cannot return to earlier screens; NEW_TASK also permits calling from a non-activity context.
 */
fun Context.startMainActivity() {
    Intent(this, MainActivity::class.java)
        .apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        .also {
            startActivity(it)
        }
}

/**
 * Navigates only when the current destination defines an action with the id from directions.b();
 * with no such action, or no current destination, nothing happens.
 */
fun NavController.navigateIfPresent(directions: n_2) {
    if (currentDestination?.getAction(directions.b()) != null)
        navigate(directions)
}

@Suppress("DEPRECATION")
fun TextView.setHtmlText(encodedString: String) {
    // From API 24 HtmlText.fromHtml is used; older versions use the single-argument Html.fromHtml.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        text = HtmlText.fromHtml(encodedString)
    } else {
        text = Html.fromHtml(encodedString)
    }
}

/**
 * Converts 0 dp, which is 0 px at any density; nothing changes when the layout params carry no
 * margins.
 */
fun ThreeStateButton.resetStartMargin() {
    val param = layoutParams
    if (param is ViewGroup.MarginLayoutParams) {
        param.marginStart = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0F,
            resources.displayMetrics
        ).toInt()
        // Reassigning the same params object is what requests a new layout with the changed
        // margin.
        layoutParams = param
    }
}

/**
 * The dp value is converted and truncated: 10 dp at density 2.75 is 27.5 px, stored as 27.
 */
fun ViewGroup.setTopMargin(topMarginDp: Int) {
    val param = layoutParams
    if (param is ViewGroup.MarginLayoutParams) {
        param.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            topMarginDp.toFloat(),
            resources.displayMetrics
        ).toInt()
        layoutParams = param
    }
}

/**
 * Shows MyDialogFragment under the fixed tag yesNoDialog in the child fragment manager, so each
 * fragment holds at most one such dialog; textNo and the final false go unchanged to the factory.
 */
fun Fragment.showYesNoDialog(
    title: String,
    message: String,
    textYes: String,
    @Suppress("SameParameterValue") textNo: String? = null,
    listener: MyDialogFragment.DialogListener? = null,
) {
    // Make sure that previous dialog is gone
    val oldDialog = childFragmentManager.findFragmentByTag("yesNoDialog")
    if (oldDialog != null) {
        childFragmentManager.beginTransaction().run {
            remove(oldDialog)
            // commit is asynchronous, but transactions run in the order committed, so the removal
            // runs before the show queued below.
            commit()
        }
    }
    // Factory call
    val myDialog = MyDialogFragment.Factory.newInstance(
        title,
        message,
        textYes,
        textNo,
        false
    )
    // The listener is set on the instance, not passed to newInstance.
    myDialog.listener = listener
    myDialog.show(childFragmentManager, "yesNoDialog")
}

// Wraps a snackbar request (message, duration, callback) into a one-shot event
fun snackbarEvent(
    messageRes: Int,
    duration: Int = -1,
    callback: (() -> Unit)? = null
): Event<Triple<Int, Int, (() -> Unit)?>> =
    Event(Triple(messageRes, duration, callback))
