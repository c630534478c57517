/*
 * Bottom sheet of session options. E inflates fragment_check_more and caches its container, leave
 * and point-of-order views. It attaches click listeners to the two buttons and passes
 * CheckMoreObserver instances numbered 4 to 10 to e on badge, participant-count and point-of-order
 * values of the ConsoleViewModel. createOptionItem builds a SessionOptionView from an icon, a
 * string resource, an optional tag and a click action. The cached view fields stay null until E
 * has run.
 */
package com.obretro.app.view.screen.session.console.live

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obretro.app.R
import com.obretro.app.view.element.SessionOptionView
import com.obretro.app.view.screen.session.console.ConsoleViewModel

open class CheckMoreFragment : BottomSheetDialogFragment() {

    val viewModel: ConsoleViewModel by lazy(CheckMoreViewModelProvider(this, 0))

    /**
     * Read only when an option item is built, so items already made keep the count they were built
     * with.
     */
    var userCount: Int = 0
    val documentTag = "tagDocument"
    val messageTag = "tagMessage"
    val pollTag = "tagPoll"
    val requestListTag = "tagRequestList"

    var container: LinearLayout? = null
    var leaveButton: CheckedTextView? = null
    var pointOfOrderButton: CheckedTextView? = null
    var pointOfOrderLabel: TextView? = null

    override fun D(savedInstanceState: Bundle?) {
        super.D(savedInstanceState)
        e0(R.style.CustomDialog)
    }

    override fun E(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val cachedView = inflater.inflate(R.layout.fragment_check_more, container, false)
        this.container = cachedView?.findViewById(R.id.container)
        leaveButton = cachedView?.findViewById(R.id.btn_leave)
        pointOfOrderButton = cachedView?.findViewById(R.id.buttonPointOfOrder)
        pointOfOrderLabel = cachedView?.findViewById(R.id.textViewLabelPointOfOrder)

        viewModel.notifications.messageBadge.e(u(), CheckMoreObserver(this, 4))
        viewModel.notifications.documentBadge.e(u(), CheckMoreObserver(this, 5))

        viewModel.pollBadge.e(u(), CheckMoreObserver(this, 6))
        viewModel.session.participantCount.e(u(), CheckMoreObserver(this, 7))

        leaveButton?.setOnClickListener(CheckMoreClickListener(this, 0))
        pointOfOrderButton?.setOnClickListener(CheckMoreClickListener(this, 1))

        viewModel.requestListBadge.e(u(), CheckMoreObserver(this, 8))
        viewModel.session.pointOfOrderEnabled.e(u(), CheckMoreObserver(this, 9))
        viewModel.session.pointOfOrderActive.e(u(), CheckMoreObserver(this, 10))

        return cachedView
    }

    override fun L() {
        x0 = true
        if (r().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            a0()
        }
    }

    fun createOptionItem(icon: Int, textResId: Int, tag: String?, clickAction: () -> Unit): SessionOptionView {
        val optionView = SessionOptionView(U())

        optionView.setIcon(icon)
        optionView.setTitle(s(textResId))

        // Only the user-list option shows a count; with userCount 12 it shows "12", and every
        // other option hides the count view.
        if (textResId == R.string.label_user_list) {
            optionView.setUserNo(userCount.toString())
            optionView.setUserNoVisibility(View.VISIBLE)
        } else {
            optionView.setUserNoVisibility(View.GONE)
        }

        // A null tag leaves the indicator unset instead of passing null through.
        if (tag != null) {
            optionView.setTagIndicator(tag)
        }

        // The same action is bound to both the row and its icon, so tapping either one does the
        // same thing.
        optionView.setOnOptionClickListener(clickAction)
        optionView.setOnIconClickListener(clickAction)

        return optionView
    }
}
