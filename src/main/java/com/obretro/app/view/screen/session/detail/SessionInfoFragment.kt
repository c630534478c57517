/*
 * Shows the session's information as a page inside the session detail screen. It shares one
 * SessionDetailViewModel with that screen, resolved through Koin and created with the session from
 * the navigation arguments. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated registers observers tied to the view's lifecycle and asks for the session details
 * each time the view is created.
 */
package com.obretro.app.view.screen.session.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.obretro.app.databinding.FragmentSessionInfoBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SessionInfoFragment : Fragment() {

  private var binding: FragmentSessionInfoBinding? = null
  private val args: SessionInfoFragmentArgs by navArgs()

  // Shared with the other pages of the enclosing session detail screen
  private val viewModel by lazy {
    // Looks two fragments up the hierarchy and throws if either parent is missing; parametersOf
    // only matters when the view model is first created in that scope.
    requireParentFragment().requireParentFragment().getViewModel<SessionDetailViewModel> {
      parametersOf(args.session)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentSessionInfoBinding.inflate(layoutInflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    // Dropped so the destroyed view hierarchy is not held while the fragment instance lives on.
    binding = null
    super.onDestroyView()
  }

  @SuppressLint("InflateParams")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.sessionLiveData.observe(viewLifecycleOwner) { session ->
    }

    viewModel.loadingState.observe(viewLifecycleOwner) { event ->
    }

    viewModel.loadingVisible.observe(viewLifecycleOwner) { isLoading ->
    }

    binding!!.swipeRefresh.setOnRefreshListener {
    }

    // Called after the observers are registered so that the values it posts are delivered to them.
    viewModel.loadSessionDetail()

    viewModel.errorMessage.observe(viewLifecycleOwner) {
    }
  }

}
