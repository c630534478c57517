/*
 * Hosts the message index and, when the layout has one, a message detail pane, and turns chat
 * selection events into navigation. onViewCreated finds both navigation hosts and records in
 * chatState whether two panes exist. It applies an initial selection on first creation only,
 * registers a back callback tied to the index controller, then observes navigateToDetail. Each
 * event shows the participant in the detail pane when it exists, otherwise full screen inside the
 * index graph.
 */
package com.obretro.app.view.screen.session.console.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import chat.MessageIndexDestinationListener
import chat.OnDestinationChangedMessageIndexNavigateBackCallback
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.themedInflater
import databinding.FragmentMessageContainerBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class MessageContainerFragment : Fragment() {
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        Z().Z().getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val themeWrapper = themedInflater(inflater)
        return FragmentMessageContainerBinding.inflate(themeWrapper, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val messageIndexHost =
            l().findFragmentById(R.id.containerMessageIndex) as NavHostFragment
        val indexNavController = messageIndexHost.navController
        // The nullable cast lets a layout omit the detail container; a null controller then means
        // single-pane mode for everything below.
        val messageDetailHost =
            l().findFragmentById(R.id.containerMessageDetail) as NavHostFragment?
        val messageDetailNavController = messageDetailHost?.navController

        if (messageDetailNavController != null) {
            meetingConsoleViewModel.chatState.isTwoPane = true
        } else {
            meetingConsoleViewModel.chatState.isTwoPane = false
            // Only single-pane mode registers MessageIndexDestinationListener, because there the
            // detail screen opens inside the index graph.
            indexNavController.b(MessageIndexDestinationListener(this))
        }

        // Skipped on restore so a recreated fragment keeps its selection. Example: in two-pane
        // with no "participant" string, SpeakersOperators is selected; in single-pane with none,
        // nothing is.
        if (savedInstanceState == null) {
            // With the detail pane shown, fall back to the speakers/operators channel
            k?.getString(
                "participant", if (messageDetailNavController != null)
                    "SpeakersOperators"
                else
                    null
            )?.let { meetingConsoleViewModel.chatState.select(it) }
        }

        // The callback is created disabled, so it takes no back presses until enabled; it is
        // handed, wrapped in OnDestinationChangedMessageIndexNavigateBackCallback, to the index
        // controller.
        val onBackCallback = NavigateBackCallback(indexNavController)
        indexNavController.b(
            OnDestinationChangedMessageIndexNavigateBackCallback(
                onBackCallback
            )
        )
        // Tied to viewLifecycleOwner, so the dispatcher drops it when the view is destroyed and a
        // recreated view adds no duplicate.
        X().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallback)

        with(meetingConsoleViewModel.chatState) {
            navigateToDetail.observe(viewLifecycleOwner, {
                it.getContentIfNotHandled()?.let { participant ->
                    navigateToMessageDetail(
                        participant,
                        messageDetailNavController,
                        indexNavController
                    )
                }
            })
        }
    }

    override fun I() {
        super.I()
    }

    /**
     * popUpTo inclusive pops any existing messageDetailFragment entry first, so picking A then B
     * leaves one detail entry showing B instead of B stacked on A.
     */
    private fun navigateToMessageDetail(
        participant: ChatParticipant,
        messageDetailNavController: NavController?,
        indexNavController: NavController
    ) {
        (messageDetailNavController ?: indexNavController).navigate(
            R.id.messageDetailFragment,
            bundleOf(Pair("chatParticipant", participant)),
            navOptions {
                popUpTo(R.id.messageDetailFragment) {
                    inclusive = true
                }
            })
    }

    /**
     * Starts disabled; once enabled, back presses pop the index controller instead of the default
     * handling.
     */
    class NavigateBackCallback(private val navController: NavController) :
        OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            navController.o()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
