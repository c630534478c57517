/*
 * Shows the sign-language and video streams of a live meeting console by observing them from a
 * view model that belongs to an ancestor fragment. The view model is looked up lazily on first use
 * in onViewCreated. Both observers are tied to the view lifecycle. onDestroyView empties the two
 * containers and then drops the binding.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.h_2
import androidx.biometric.i_2
import androidx.fragment.app.Fragment
import viewmodelowner.ViewModelStoreProvider
import com.obretro.app.view.createLocalInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import viewmodelext.getViewModel
import databinding.FragmentSignLanguageBinding

class SignLanguageFragment : Fragment() {
    var binding: FragmentSignLanguageBinding? = null

    // Shared with the console container four fragment levels up
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        // Each requireParentFragment call throws IllegalStateException if that level has no parent
        // fragment, so this works only when the fragment sits at exactly this nesting depth.
        val tabConsoleContainer = requireParentFragment().requireParentFragment().requireParentFragment()
            .requireParentFragment()
        // Tying the lookup to the ancestor's viewModelStore means every child that resolves
        // through the same ancestor gets one shared instance.
        getViewModel(
            tabConsoleContainer,
            { ViewModelStoreProvider(tabConsoleContainer.viewModelStore) },
            MeetingConsoleViewModel::class,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localInflater = createLocalInflater(this@SignLanguageFragment, layoutInflater)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSignLanguageBinding.inflate(localInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Empties the containers while the binding still exists; the !! relies on onCreateView
        // having produced a binding for this view.
        binding!!.signLanguageContainer.removeAllViews()
        binding!!.videoContainer.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        meetingConsoleViewModel.signLanguageStream.observe(viewLifecycleOwner, h_2(16,this@SignLanguageFragment ))
        meetingConsoleViewModel.videoStream.observe(viewLifecycleOwner, i_2(24,this@SignLanguageFragment ))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
