/*
 * Shows one onboarding page whose text travels in the fragment arguments: newInstance stores it
 * under the "message" key, onCreate reads it into text, and onActivityCreated copies it into the
 * message view once the layout from onCreateView exists.
 */
package com.obretro.app.screen.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obretro.app.R
import com.obretro.app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_onboard.*

class OnboardFragment : BaseFragment() {

    lateinit var text: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboard, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must be present, so the fragment has to be built through newInstance. A
        // missing string becomes empty.
        text = arguments!!.getString("message") ?: ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        message.text = text
    }

    companion object {
        fun newInstance(message: String) =
            OnboardFragment().apply {
                arguments = Bundle().apply {
                    putString("message", message)
                }
            }
    }
}
