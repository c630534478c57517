/*
 * Data-binding adapters and view extensions that turn model values such as sessions, speakers,
 * files, languages and date strings into what views show. Each @BindingAdapter function runs when
 * a layout sets the named attributes, and some one-attribute versions delegate to a fuller
 * overload with a default. Date and time text comes from DateTimeUtil, while session state is read
 * from the status string, compared case-insensitively. Colored backgrounds pick an entry of the
 * randomColors array by position and build a GradientDrawable through initWith, mirroring the
 * rounded corners when is_rtl is set.
 */
package com.obretro.app.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.data.model.File
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.Speaker
import com.obretro.app.screen.session.SpeakerListAdapter
import java.util.Calendar
import java.util.Locale

@BindingAdapter("imageUrl")
fun SimpleDraweeView.setImage(url: String?) {
    // Delegates with hideOnNoImage false, so a missing image leaves the view visible.
    setImage(url, false)
}

@BindingAdapter("imageUrl", "hideOnNoImage")
fun SimpleDraweeView.setImage(url: String?, hideOnNoImage: Boolean) {
    // URLs containing either default-image marker are handled like a null URL.
    if (url != null && !url.contains("thumb_default_image") && !url.contains("original_default_image")) {
        // load the image as per the size for better image loading
        post {
            if (width > 0 && height > 0) {
                val newController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setResizeOptions(ResizeOptions(width, height)).build())
                        .setOldController(controller)
                        .build()
                this.controller = newController
            } else {
                // With no measured size yet there is nothing to resize to, so the URI is loaded as
                // is.
                setImageURI(url)
            }
        }
    } else {
        visibility = if (hideOnNoImage) View.GONE else View.VISIBLE
        setImageURI("")
    }
}

@BindingAdapter("sessionHash")
fun TextView.setFormattedSessionHash(sessionHash: String) {
    val formatted = sessionHash.trim()
    // Only lengths divisible by three are split into groups, so "abcdef" becomes "abc def", while
    // "abcd" is shown trimmed but unchanged.
    if (formatted.length % 3 == 0) {
        var hashHuman = ""
        for (i in formatted.indices step 3) {
            val chunk = formatted.substring(i, i + 3)
            hashHuman += "$chunk "
        }

        text = hashHuman.trim()
    } else {
        text = formatted
    }
}

@BindingAdapter("startDate", "endDate")
fun TextView.setFormattedDate(startDate: String?, endDate: String?) {
    text = DateTimeUtil.getFormattedEventDate(startDate, endDate)
}

@BindingAdapter("indicator")
fun View.setSessionIndicatorState(session: Session?) {
    if (session != null) {

        // if the session was finished
        if (session.status.equals("Finished", true)) {
            // A finished session is disabled, and its activated state is left as it was.
            isEnabled = false
        }
        // otherwise the session is active, and activated only while live
        else {
            isEnabled = true
            // Kotlin's nullable equals returns false for a null status, so such a session is
            // enabled but not activated.
            isActivated = session.status.equals("Live", true)
        }
    }
}

@BindingAdapter("startTime", "endTime")
fun TextView.setFormattedTime(startTime: String?, endTime: String?) {
    text = DateTimeUtil.getFormattedSessionTime(startTime, endTime)
}

@BindingAdapter("time")
fun TextView.setFormattedMessageStamp(time: String?) {
    text = DateTimeUtil.getFormattedTime(time)
}

@BindingAdapter("from", "time")
fun TextView.setFormattedMessageStamp(from: String?, time: String?) {
    val formattedTime = DateTimeUtil.getFormattedTime(time)
    val name = if (from != null) {
        // A limit of 2 splits only at the first space, so "first last" gives "first" and the text
        // reads "@first" followed by the formatted time.
        val firstName = from.split(" ".toPattern(), 2)
        firstName[0]
    } else ""

    text = "@$name $formattedTime"
}

@BindingAdapter("date")
fun TextView.setFormattedDate(date: String?) {
    if (date != null) {
        text = DateTimeUtil.getFormattedDate(date, "EEE, MMM dd yyyy ")
    }
}

@BindingAdapter("runningTime")
fun TextView.setRunningTime(session: Session?) {
    if (session != null)
        setRunningTime(session, false)
}

@BindingAdapter("runningTime", "withSuffix")
fun TextView.setRunningTime(session: Session?, withSuffix: Boolean) {
    if (session != null) {
        // A null status counts as not live.
        val isRunning = session.status?.equals("Live", true) ?: false
        // INVISIBLE keeps the space in the layout, and the old text stays while hidden.
        visibility = if (isRunning) View.VISIBLE else View.INVISIBLE
        if (isRunning) {
            if (session.startedAtDate != null) {
                // The actual start time is preferred, and the scheduled startDate is the fallback.
                var time: String = DateTimeUtil.getRunningTime(session.startedAtDate)
                time = if (withSuffix) context.getString(R.string.label_running_time_suffix, time) else time
                text = time
            } else {
                var time: String = DateTimeUtil.getRunningTime(session.startDate)
                time = if (withSuffix) context.getString(R.string.label_running_time_suffix, time) else time
                text = time
            }
        }
    }
}

@BindingAdapter("scheduled")
fun TextView.scheduled(session: Session?) {
    if (session != null) {
        val isScheduled = session.status?.equals("Scheduled", true) ?: false
        visibility = if (isScheduled) View.VISIBLE else View.INVISIBLE
        if (isScheduled) {
            val startDate = DateTimeUtil.getTimestamp(session.startDate)
            val now = Calendar.getInstance().timeInMillis
            // The difference is in milliseconds and is negative once the start time has passed.
            val timeDiff = startDate - now
            // Integer division truncates, so a start 30 hours away gives 1 day, while 20 hours
            // gives 0 days and falls through to the hours check.
            val days = timeDiff / (1000 * 60 * 60 * 24)
            if (days > 0) {
                val formatted = context.getString(R.string.label_start_days, days)
                text = formatted
            } else {
                val hours = timeDiff / (1000 * 60 * 60)
                // A start 5 hours away shows the hours label; 90 minutes gives 1 hour, which is
                // not above 1, so it shows the "soon" label, and so does any start already in the
                // past.
                text = if (hours > 1) {
                    val formatted = context.getString(R.string.label_start_hours, hours)
                    formatted
                } else context.getString(R.string.label_start_soon)
            }
        }
    }
}

@BindingAdapter("ended")
fun TextView.ended(session: Session?) {
    if (session != null) {
        // Elvis binds tighter than ||, so each status check defaults to false on its own before
        // the two are combined.
        val isEnded = session.status?.equals("Ended", true) ?: false
                || session.status?.equals("Finished", true) ?: false
        visibility = if (isEnded) View.VISIBLE else View.INVISIBLE

    }
}

@BindingAdapter("entries")
fun RecyclerView.setEntries(entries: List<Speaker>?) {
    // The adapter is created once and reused on later rebinds.
    if (adapter == null)
        adapter = SpeakerListAdapter(context)
    (adapter as? SpeakerListAdapter)?.clearData()
    if (entries != null) {
        (adapter as? SpeakerListAdapter)?.setCollection(entries)
    }
}

@BindingAdapter("isActive")
fun View.setActhideOnNoImageive(isActive: Boolean) {
    isActivated = isActive
}

@BindingAdapter("randomColor")
fun View.setRandomColor(position: Int) {
    // Uses the default_radius dimension as the corner radius.
    setRandomColor(position, resources.getDimensionPixelOffset(R.dimen.default_radius).toFloat())
}

@BindingAdapter("randomColor", "radius")
fun View.setRandomColor(position: Int, radius: Float) {
    val colores = context?.resources?.getStringArray(R.array.randomColors)
    val hexColor = if (colores != null) {
        // The position wraps around the palette, so position 7 with five colors uses index 2.
        val index = position % colores.size
        val hexColor = colores[index]
        Color.parseColor(hexColor)
    } else {
        Color.parseColor("#009d90")
    }

    val drawable = GradientDrawable()
    if (this.context.resources.getBoolean(R.bool.is_rtl)) {
        // The radii are pairs for top-left, top-right, bottom-right and bottom-left, so RTL rounds
        // the left corners and LTR the right ones.
        drawable.initWith(floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), hexColor)
    } else {
        drawable.initWith(floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f), hexColor)
    }

    background = drawable
}

@BindingAdapter("randomColor")
fun TextView.setRandomColor(position: Int) {
    val colores = context?.resources?.getStringArray(R.array.randomColors)
    val hexColor = if (colores != null) {
        val index = position % colores.size
        val hexColor: String = colores[index]
        Color.parseColor(hexColor)
    } else {
        Color.parseColor("#009d90")
    }
    setTextColor(hexColor)
}

@BindingAdapter("randomColor", "defaultColor", "isActive")
fun View.setRandomColorState(position: Int, defColor: String, isActive: Boolean) {
    val colores = context?.resources?.getStringArray(R.array.randomColors)
    val hexColor = if (colores != null) {
        val index = position % colores.size
        val hexColor: String = colores[index]
        Color.parseColor(hexColor)
    } else {
        Color.parseColor("#009d90")
    }

    // defColor must be a color string that Color.parseColor accepts.
    val defaultColor = Color.parseColor(defColor)

    val drawable = GradientDrawable()
    val radius: Float = resources.getDimensionPixelOffset(R.dimen.default_radius).toFloat()
    if (this.context.resources.getBoolean(R.bool.is_rtl)) {
        // The corners here are the reverse of setRandomColor: RTL rounds the right corners and LTR
        // the left ones.
        drawable.initWith(floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f), if (!isActive) defaultColor else hexColor)
    } else {
        drawable.initWith(floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), if (!isActive) defaultColor else hexColor)
    }

    background = drawable
}

@BindingAdapter("extension", "type")
fun TextView.showExtension(fileName: String?, type: String?) {

    if (fileName != null) {
        val fileNames = fileName.split(".")
        // Only a name with exactly one dot shows an extension, so "report.pdf" shows "pdf" and
        // "a.b.pdf" leaves the text unchanged.
        if (fileNames.size == 2) {
            val fileExtension = fileNames[1]
            text = fileExtension
        }
    }

    if (type != null) {
        val color = when {
            // The type match ignores case, so "PDF" also gets the pdf color.
            type.equals("pdf", true) -> Color.parseColor("#DA3236")
            type.equals("", true) -> Color.parseColor("#458CBE")
            type.equals("", true) -> Color.parseColor("#D77B2E")
            else -> Color.parseColor("#F8C73E")
        }
        setTextColor(color)
    }

}

@BindingAdapter("fileSize")
fun TextView.showFileSize(file: File?) {

    showFileSize(file?.byteSize)

}

@BindingAdapter("byteSize")
fun TextView.showFileSize(byteSize: Long?) {

    if (byteSize == null) {
        // A missing size shows "0 mb".
        text = String.format("%d mb", 0)
        return
    }

    // Integer division drops the remainder, so 1023 bytes shows "0 kb".
    val kb = (byteSize / 1024).toDouble()
    val mb = kb / 1024

    // For example, 512000 bytes is 500 kb and shows "500 kb", while 5242880 bytes is 5120 kb and
    // shows "5 mb".
    if (kb < 1024) {
        text = String.format("%.0f kb", kb)
    } else {
        text = String.format("%.0f mb", mb)
    }
}

@BindingAdapter("nameInitial")
fun TextView.setNameInitial(name: String?) {
    // A null or blank name leaves the previous text in place.
    if (name != null && name.trim().isNotEmpty()) {
        // The initial is taken from the untrimmed name.
        text = name[0].toString()
    }
}

@BindingAdapter("languages")
fun TextView.showLanguages(languages: List<Language>?) {
    var languageNames = ""
    if (languages != null) {
        // A newline goes before every entry except the first, so ["English", "French"] gives "•
        // English" and "• French" on two lines, and a null or empty list clears the text.
        languages.forEachIndexed { index, language ->
            languageNames += String.format(Locale.getDefault(), (if (index != 0) "\n" else "") + "• %s", language.name)
        }
    }
    text = languageNames
}

/**
 * Sets a rectangle shape with the eight-value corner radii array and a solid fill color.
 */
fun GradientDrawable.initWith(radii: FloatArray, color: Int) {
    setShape(GradientDrawable.RECTANGLE)
    setCornerRadii(radii)
    setColor(color)
}

fun EditText.togglePasswordState() {
    // keep the cursor where it was after swapping the transformation
    val cursorPosition = selectionEnd
    // Switches between masked and plain text, whichever is not active now.
    if (transformationMethod is PasswordTransformationMethod) {
        transformationMethod = null
    } else {
        transformationMethod = PasswordTransformationMethod.getInstance()
    }
    setSelection(cursorPosition)
}

fun NestedScrollView.scrollToBottom() {
    // scroll by the distance left until the last child's bottom edge is visible
    val lastChild = getChildAt(childCount - 1)
    // For example, with the child's bottom at 2000, padding 16, scrollY 500 and height 1000, the
    // delta is 516; the view needs at least one child.
    val bottom = lastChild.bottom + paddingBottom
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}

fun Snackbar.setColor(color: Int): Snackbar {
    // Recolors only the message text and returns the same Snackbar, so calls can be chained.
    val textView = view.findViewById<View>(R.id.snackbar_text) as TextView
    textView.setTextColor(color)
    return this
}


// &apos;	' (apostrophe or single quote)
// &quot;	" (quotation mark or double quotes)
// &amp;	& (ampersand)
// &lt;	< (less-than)
// &gt;	> (greater-than)

fun String.replaceUnicode(): String {
    // &amp; is decoded last so an escaped entity such as "&amp;lt;" ends as the literal text
    // "&lt;" and is not decoded a second time into "<".
    return this.replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&apos;", "'")
            .replace("&quot;", "\"")
            .replace("&amp;", "&")
}
