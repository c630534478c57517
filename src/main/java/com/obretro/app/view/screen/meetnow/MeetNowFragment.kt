/*
 * Builds a titled meet-now screen and wires its buttons, caption switch and two language lists to
 * MeetNowClickListener and MeetNowCallback instances, each told apart by an integer. E inflates
 * FragmentMeetNowBinding into binding, P dereferences it with !! to attach everything, and G sets
 * it back to null, so P only works between E and G. The view model comes from a
 * CaptionServiceLauncher on first access, and the title embeds the moment this fragment object was
 * created.
 */
package com.obretro.app.view.screen.meetnow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.A

import com.obretro.app.R
import com.obretro.app.captionservice.CaptionServiceLauncher
import com.obretro.app.databinding.FragmentMeetNowBinding
import com.obretro.app.util.opentok.OpenTokCallback

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.LazyThreadSafetyMode

class MeetNowFragment : A() {

    private var binding: FragmentMeetNowBinding? = null
    private lateinit var languageAdapter: LanguageListAdapter
    private lateinit var captionAdapter: LanguageListAdapter

    /**
     * NONE mode skips locking, so the first access must not race across threads.
     */
    val viewModel: MeetNowViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CaptionServiceLauncher(this, OpenTokCallback(7, this), 5)
    )

    /**
     * Fixed when the fragment object is constructed, so repeated getTitle calls show the same
     * time.
     */
    private val createdAt: Date = Date()

    override fun E(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themedInflater = com.bumptech.glide.c.n(this, inflater)
        binding = FragmentMeetNowBinding.inflate(themedInflater, container, false)
        return binding!!.root
    }

    override fun G() {
        binding = null
        x0 = true
    }

    override fun P(view: View, savedInstanceState: Bundle?) {
        binding!!.viewModel = viewModel
        viewModel.title.k(getTitle())
        viewModel.onTitleChanged()

        binding!!.inviteButton.setOnClickListener(MeetNowClickListener(this, 0))
        binding!!.copyButton.setOnClickListener(MeetNowClickListener(this, 1))
        binding!!.toolbar.setNavigationOnClickListener(MeetNowClickListener(this, 2))
        // The switch is checked before its listener is attached, so this initial state triggers no
        // callback.
        binding!!.captionSwitch.isChecked = true
        binding!!.captionSwitch.setOnCheckedChangeListener(com.google.android.material.chip.a(2, this))
        binding!!.languageButton.setOnClickListener(MeetNowClickListener(this, 3))

        viewModel.subscriberCount.e(u(), MeetNowCallback(this, 2))
        viewModel.translationLanguage.e(u(), MeetNowCallback(this, 3))
        viewModel.mode.e(u(), MeetNowCallback(this, 4))
        viewModel.language.e(u(), MeetNowCallback(this, 5))
        viewModel.languageSelection.e(u(), MeetNowCallback(this, 6))

        val model = viewModel
        model.refreshes.j(Unit).e(MeetNowRefreshConsumer(model), io.reactivex.rxjava3.internal.functions.b.d)

        languageAdapter = LanguageListAdapter(arrayListOf(), "language", MeetNowCallback(this, 0))
        binding!!.languageList.adapter = languageAdapter
        captionAdapter = LanguageListAdapter(arrayListOf(), "caption", MeetNowCallback(this, 1))
        binding!!.captionList.adapter = captionAdapter
    }

    /**
     * Lowercases the label and then uppercases its first character, so a label such as "MEET NOW"
     * becomes "Meet now". It appends " - " and createdAt as month, day, year, 12-hour time and
     * AM/PM in the default locale.
     */
    fun getTitle(): String {
        val dateFormat = SimpleDateFormat(
            "MMM dd, yyyy - hh:mm a",
            Locale.getDefault()
        )
        val title = s(R.string.label_meet_now).lowercase(Locale.ROOT).replaceFirstChar {
            it.uppercase(Locale.ROOT)
        }
        return "${title} - ${dateFormat.format(createdAt)}"
    }
}
