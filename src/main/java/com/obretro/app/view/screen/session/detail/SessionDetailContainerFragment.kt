/*
 * Hosts the session detail screen and owns the SessionDetailViewModel for the session id in its
 * navigation arguments. It holds two nested NavHostFragments: session info, and join info when the
 * layout has it. View model and activity events drive back navigation in these hosts and on this
 * screen. A PIN posted under "REQUEST_PIN" is joined into a string and passed to joinSession.
 */
package com.obretro.app.view.screen.session.detail

import analytics.AnalyticsService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.wrapFullscreen
import databinding.FragmentSessionDetailContainerBinding
import navigation.SessionDetailContainerArgs
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SessionDetailContainerFragment : Fragment() {
  private var binding: FragmentSessionDetailContainerBinding? = null

  private val navArgs: SessionDetailContainerArgs by navArgs()

  /**
   * Scoped to this fragment, so child fragments that ask this fragment for the view model get this
   * same instance.
   */
  private val viewModel: SessionDetailViewModel by lazy {
    getViewModel<SessionDetailViewModel> { parametersOf(navArgs.sessionId) }
  }

  private val analyticsService: AnalyticsService by inject()
  private val mainActivityViewModel: MainActivityViewModel by lazy {
    requireActivity().getViewModel(MainActivityViewModel::class)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val localInflater = wrapFullscreen(inflater)
    val viewBinding = FragmentSessionDetailContainerBinding.inflate(localInflater, container, false)
    binding = viewBinding
    return viewBinding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  /**
   * A PIN result of [1, 2, 3] reaches joinSession as "123"; a missing list passes null.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The entered PIN comes back as a list of digits
    setFragmentResultListener("REQUEST_PIN") { _, bundle ->
      viewModel.joinSession(bundle.getIntegerArrayList("PIN")?.joinToString("") { it.toString() })
    }
    binding!!.let { viewBinding ->
      viewBinding.toolbar.setNavigationOnClickListener{
        findNavController().navigateUp()
      }
      // The cast is non-null, so the layout must contain a NavHostFragment at sessionInfoContainer
      // or this throws.
      val sessionInfoNavHostFragment = childFragmentManager
        .findFragmentById(R.id.sessionInfoContainer) as NavHostFragment
      val sessionInfoNavController = sessionInfoNavHostFragment.navController

      // The join container may be missing, so this lookup stays nullable and its pop below is
      // skipped when there is none.
      val joinNavHostFragment: NavHostFragment? = childFragmentManager
        .findFragmentById(R.id.joinInfoContainer) as NavHostFragment?
      val sessionJoinNavController = joinNavHostFragment?.navController

      // Only true acts. The join stack is popped first, then the info stack, and then this screen
      // leaves its own graph.
      mainActivityViewModel.isSessionJoined.observe(viewLifecycleOwner) { isAlreadyInSession ->
        if (isAlreadyInSession == true) {
          sessionJoinNavController?.popBackStack()
          sessionInfoNavController.popBackStack()
          findNavController().navigateUp()
        }
      }

      // Any navigation event leaves this screen, whatever its value.
      viewModel.navigationEvent.observe(viewLifecycleOwner) {
        findNavController().navigateUp()
      }

      viewModel.viewState.observe(viewLifecycleOwner) {
        // A view state change rebuilds the activity's options menu.
        requireActivity().invalidateOptionsMenu()
      }

      // Each custom session info response moves the info host back one step. The host is looked up
      // again when the event arrives.
      viewModel.customSessionInfoResponse.observe(viewLifecycleOwner) {
        (childFragmentManager.findFragmentById(R.id.sessionInfoContainer) as NavHostFragment)
          .navController.navigateUp()
      }

      viewModel.sessionDetail.observe(viewLifecycleOwner) {
        binding?.toolbar?.invalidate()
      }
    }
  }
}
