/*
 * Shows a list of Poll items as RecyclerView rows: open polls with selectable options and a submit
 * button, past polls with per-option results, and a loading row at the end. The constructor's type
 * value picks the poll layout for every row except the loader, and onBindViewHolder hands each
 * row's poll to its holder's init. An open-poll holder keeps its own selection and gives it to
 * PollSubmitListener when submit is pressed. addSubmittedId records a poll id in submittedIds,
 * which every row of this adapter shares, and rebinds that row so it plays the accepted animation
 * and then shows its voted state.
 */
package com.obretro.app.screen.poll.list

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.LazyLoaderViewHolder
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Poll
import com.obretro.app.databinding.PastPollViewBinding
import com.obretro.app.databinding.PollViewBinding
import com.obretro.app.util.setRandomColor

/**
 * In onCreateViewHolder, a type of 1 builds PollViewHolder and any other value except 0 builds
 * PastPollViewHolder, while onBindViewHolder only initialises rows whose view type is 1 or 2.
 */
class PollListAdapter(
    val context: Context,
    val type: Int,
    val listener: PollSubmitListener
) : ListAdapter<Poll, RecyclerView.ViewHolder>(context) {

    interface PollSubmitListener {
        /**
         * A true result disables the row's submit button and false leaves it enabled. selectedIds
         * is the holder's own selectedSet object, so later taps on options keep changing it.
         */
        fun onPollSubmit(index: Int, poll: Poll, selectedIds: HashSet<String>): Boolean
    }

    /**
     * Ids of polls submitted through this adapter. Binding and the toggle both check it, and
     * nothing in this class removes ids from it.
     */
    var submittedIds = hashSetOf<String>()

    // View type 0 is the lazy loader row at the end of the list
    override fun getItemViewType(position: Int): Int =
        if (position == itemCount - 1 && showLoadingIndicator) 0 else type

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Only the last position gets view type 0, and only while showLoadingIndicator is set.
        0 -> LazyLoaderViewHolder(
            layoutInflater.inflate(
                R.layout.view_lazy_loader,
                parent,
                false
            )
        )
        1 -> PollViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_poll,
                parent,
                false
            )
        )
        else -> PastPollViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_past_poll,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The view type is worked out again from the position, so loader rows match no branch and
        // get no binding.
        when (getItemViewType(position)) {
            1 -> (holder as PollViewHolder).init(position, data?.get(position))
            2 -> (holder as PastPollViewHolder).init(position, data?.get(position))
        }
    }

    /**
     * index is the row's position in data. A null pollId adds nothing to submittedIds but still
     * refreshes the row, as long as data is not null.
     */
    fun addSubmittedId(index: Int, pollId: String?) {
        pollId?.let {
            submittedIds.add(it)
        }
        data?.run {
            notifyItemChanged(index)
        }
    }

    inner class PollViewHolder(val binding: PollViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Option ids currently ticked in this row. init clears it, so a recycled holder never
         * carries over another poll's choices.
         */
        var selectedSet = hashSetOf<String>()
        /**
         * Index of the option chosen in single-select polls, or -1 when none is chosen. It is used
         * to untick the old choice.
         */
        var selectedIndex = -1

        fun init(position: Int, poll: Poll?) {
            // A recycled holder may still be running the accepted fade from an earlier poll.
            // Cancelling it can run that listener's onAnimationCancel, so the views it changes are
            // set again below.
            binding.acceptedView.animate().cancel()
            binding.acceptedView.visibility = View.GONE
            selectedSet.clear()
            selectedIndex = -1
            binding.poll = poll
            binding.position = position
            // Options and submit start collapsed on every bind, and only the toggle opens them.
            binding.optionsGroup.visibility = View.GONE
            binding.submit.visibility = View.GONE
            poll?.run {

                binding.votedGroup.visibility = View.GONE
                binding.disclaimer.visibility = if (this.isParliamentary) View.VISIBLE else View.GONE
                binding.disclaimer.text = context.getString(if (this.isNominative) R.string.message_identifiable_poll else R.string.message_anonymous_poll)
                // maxSelectionCount is used both to choose the plural form and as the number in
                // the label.
                binding.selectMessage.text = if (this.allowedToParticipate())
                    context.resources.getQuantityString(
                        R.plurals.label_num_of_select,
                        this.maxSelectionCount,
                        this.maxSelectionCount
                    ) else "Only eligible participants can vote"
                binding.selectMessage.setTextColor(if (this.allowedToParticipate()) context.resources.getColor(R.color.textLightSecondary) else Color.parseColor("#F8395C"))
                // There are three states. A poll just submitted shows the accepted overlay for
                // 1500 ms, fades it over 400 ms, then switches to the voted state. A poll already
                // participated in shows the voted state at once. Any other poll stays interactive.
                if (submittedIds.contains(id)) {
                    binding.acceptedView.visibility = View.VISIBLE
                    binding.acceptedView.alpha = 1f
                    binding.acceptedView.animate()
                        .alpha(0.0f)
                        .setStartDelay(1500)
                        .setDuration(400)
                        .setListener(object : Animator.AnimatorListener {
                            // The end and cancel callbacks set the same voted state, so an
                            // interrupted fade still leaves the row consistent.
                            override fun onAnimationEnd(animation: Animator?) {
                                binding.votedGroup.visibility = View.VISIBLE
                                binding.disclaimer.visibility = View.GONE
                                binding.dropIcon.visibility = View.GONE
                                binding.root.alpha = 0.8f

                            }

                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                binding.votedGroup.visibility = View.VISIBLE
                                binding.disclaimer.visibility = View.GONE
                                binding.dropIcon.visibility = View.GONE
                                binding.root.alpha = 0.8f
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }
                        })
                        .start()
                } else if (participated) {
                    binding.disclaimer.visibility = View.GONE
                    binding.votedGroup.visibility = View.VISIBLE
                    binding.dropIcon.visibility = View.GONE
                } else {
                    // A previous submit on this recycled view may have disabled the button or
                    // dimmed the row, so both are reset here.
                    binding.submit.isEnabled = true
                    binding.root.alpha = 1f
                    binding.dropIcon.visibility = View.VISIBLE
                    binding.dropIcon.isActivated = false
                    loadOptions(this)
                }
            }
        }

        /**
         * Rebuilds the option rows in the same order as answerResponse.options.
         * getChildAt(selectedIndex) depends on that order to find the row for a given option.
         * Click handlers are only attached when the user may take part.
         */
        private fun loadOptions(poll: Poll) {

            binding.optionsContainer.removeAllViews()

            poll.answerResponse?.let { answerResponse ->
                answerResponse.options.forEachIndexed { index, value ->
                    val optionView =
                        layoutInflater.inflate(R.layout.view_poll_option, null, false)
                    optionView.findViewById<TextView>(R.id.title).text = value.title
                    // selectedSet was just cleared in init, so every checkbox starts unticked
                    // after a bind.
                    optionView.findViewById<ImageView>(R.id.checkbox).isActivated =
                        selectedSet.contains(value.id)
                    if (poll.allowedToParticipate()) {
                        optionView.setOnClickListener {
                            // Single-select trace: option 0 is ticked and option 2 is tapped.
                            // Option 0's id is removed and its box unticked, selectedIndex becomes
                            // 2, then the set size 0 < 1 lets option 2 be added. Tapping option 0
                            // again while it is ticked removes it and then adds it straight back,
                            // so it stays ticked.
                            if (poll.maxSelectionCount == 1) {
                                if (selectedIndex != -1) {
                                    selectedSet.remove(answerResponse.options[selectedIndex].id)
                                    binding.optionsContainer.getChildAt(selectedIndex)
                                        .findViewById<ImageView>(R.id.checkbox).isActivated = false
                                }
                                selectedIndex = index
                            }
                            // Multi-select trace with a limit of 3: when three options are ticked,
                            // a fourth tap does nothing, but tapping a ticked option unticks it.
                            if (selectedSet.size < poll.maxSelectionCount || selectedSet.contains(
                                    value.id
                                )
                            ) {
                                if (!selectedSet.remove(value.id)) {
                                    selectedSet.add(value.id)
                                }
                                optionView.findViewById<ImageView>(R.id.checkbox).isActivated =
                                    selectedSet.contains(
                                        value.id
                                    )
                            }
                        }
                    }
                    binding.optionsContainer.addView(optionView)
                }
            }
        }

        init {
            // These listeners are set once per holder and read binding.poll when clicked, so they
            // act on whichever poll is bound at that moment.
            binding.submit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    binding.poll?.takeIf { it.allowedToParticipate() }?.run {
                        // The index comes from finding the poll by equality in data, not from the
                        // holder's adapter position.
                        data?.indexOf(this)?.let { index ->
                            if (listener.onPollSubmit(index, this, selectedSet)) {
                                binding.submit.isEnabled = false
                            }
                        }
                    }
                }
            })
            binding.toggle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Polls already submitted or participated in never expand.
                    if (submittedIds.contains(binding.poll?.id) || binding.poll!!.participated) {
                        return
                    }
                    if (binding.optionsGroup?.visibility == View.VISIBLE) {
                        binding.optionsGroup?.visibility = View.GONE
                        binding.submit.visibility = View.GONE
                        binding.dropIcon.isActivated = false
                    } else {
                        binding.dropIcon.isActivated = true
                        binding.optionsGroup?.visibility = View.VISIBLE
                        // Submit is only shown to users who may take part, even when the options
                        // are open.
                        binding.submit.visibility = if (binding.poll!!.allowedToParticipate()) View.VISIBLE else View.GONE
                    }
                }
            })
        }
    }


    inner class PastPollViewHolder(val binding: PastPollViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun init(position: Int, poll: Poll?) {
            binding.poll = poll
            binding.position = position
            // Results start collapsed on every bind and are rebuilt straight away.
            binding.resultsGroup?.visibility = View.GONE
            poll?.run {
                loadResults(this)
            }
        }


        /**
         * responseCounts, and responsePercentages when it is not empty, are read by option index,
         * so each needs at least as many entries as there are options.
         */
        private fun loadResults(poll: Poll) {
            binding.resultsContainer.removeAllViews()

            poll.answerResponse?.let { answerResponse ->
                answerResponse.options.forEachIndexed { index, value ->
                    val optionView =
                        layoutInflater.inflate(R.layout.view_poll_result, null, false)
                    optionView.findViewById<TextView>(R.id.title).text = value.title
                    optionView.findViewById<TextView>(R.id.count).run {
                        // toInt drops any fraction, so 12.9 shows as "12".
                        text = answerResponse.responseCounts[index].toInt().toString()
                        // INVISIBLE hides the count but keeps its space in the layout.
                        visibility = if (poll.isWeightedPoll()) View.INVISIBLE else View.VISIBLE
                    }
                    if (answerResponse.responsePercentages.isNotEmpty()) {
                        optionView.findViewById<TextView>(R.id.percentage).run {
                            text =
                                "${String.format("%.2f", answerResponse.responsePercentages[index])}%"
                            visibility =
                                if (poll.showPercentageResult()) View.VISIBLE else View.GONE
                        }
                        // The guideline takes a fraction, so 42.5 percent becomes 0.425 of the row
                        // width.
                        optionView.findViewById<Guideline>(R.id.guideline)
                            .setGuidelinePercent((answerResponse.responsePercentages[index].toDouble() / 100).toFloat())
                    } else {
                        // With no percentages, the text is "0%", the guideline keeps its layout
                        // value and showPercentageResult is not checked.
                        optionView.findViewById<TextView>(R.id.percentage).run {
                            text =
                                "0%"
                        }
                    }
                    // The indicator, title and percentage all pass the same option index, so one
                    // row's three views are coloured from the same index.
                    optionView.findViewById<View>(R.id.indicator).setRandomColor(index, 0f)
                    optionView.findViewById<TextView>(R.id.title).setRandomColor(index)
                    optionView.findViewById<TextView>(R.id.percentage).setRandomColor(index)
                    binding.resultsContainer.addView(optionView)
                }
            }
        }

        init {
            // The button's text and activated state change together with the visibility of the
            // results group.
            binding.toggler.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (binding.resultsGroup?.visibility == View.VISIBLE) {
                        binding.resultsGroup?.visibility = View.GONE
                        binding.toggler.setText(R.string.label_show)
                        binding.toggler.isActivated = false
                    } else {
                        binding.resultsGroup?.visibility = View.VISIBLE
                        binding.toggler.setText(R.string.label_hide)
                        binding.toggler.isActivated = true
                    }
                }
            })
        }
    }
}
