/*
 * Bottom-sheet list of languages whose mode comes from the "type" argument. "language" gives the
 * speaker title and a "Speaker" adapter, and any other value gives the translation title and a
 * "Translation" adapter. P passes languageOptions changes to a SpeakerLanguageObserver holding the
 * adapter, and hands the same adapter to the done button's listener. c0 returns a plain styled
 * Dialog when com.bumptech.glide.c.m(this) is true, and otherwise the superclass dialog with a
 * ShowListener.
 */
package com.obretro.app.view.screen.meetnow

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obretro.app.R
import com.obretro.app.captionservice.CaptionServiceFactory
import com.obretro.app.databinding.FragmentSpeakerLanguageListDialogBinding

class SpeakerLanguageFragment : BottomSheetDialogFragment() {

    val viewModel: MeetNowViewModel by lazy(CaptionServiceFactory(5, this))

    private var binding: FragmentSpeakerLanguageListDialogBinding? = null

    override fun D(savedInstanceState: Bundle?) {
        super.D(savedInstanceState)
        e0(R.style.CustomDialog)
    }

    override fun E(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val builder = FragmentSpeakerLanguageListDialogBinding.inflate(inflater, container, false)
        binding = builder

        return binding!!.root
    }

    override fun G() {
        super.G()
        // Cleared so the binding is not kept after G; P dereferences it with !! and only works
        // while it is set.
        binding = null
    }

    override fun P(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(1)

        val languageListAdapter = LanguageListAdapter(
            this,
            listOf(),
            if (getType() == "language") "Speaker" else "Translation"
        )

        if (getType() == "language") {
            binding!!.title.text = s(R.string.label_speaker_language)
        } else {
            binding!!.title.text = s(R.string.label_translation_language)
        }

        viewModel.languageOptions.e(u(), SpeakerLanguageObserver(this, languageListAdapter, 0))
        binding!!.doneButton.setOnClickListener(InviteClickListener(languageListAdapter, 0, this))
    }

    override fun c0(savedInstanceState: Bundle?): Dialog {
        if (com.bumptech.glide.c.m(this)) {
            val dialog = Dialog(U(), R.style.CustomDialog)
            dialog.setOnShowListener(DialogShowListener(dialog, this))
            return dialog
        }

        val dialog = super.c0(savedInstanceState) as com.google.android.material.bottomsheet.h
        dialog.setOnShowListener(ShowListener())
        return dialog
    }

    fun getType(): String {
        // A null X or a missing entry both fall back to "language", so speaker mode is the
        // default.
        return X?.getString("type") ?: "language"
    }
}
