/*
 * Hosts the settings screens. The toolbar title follows the view model's version label, and
 * setting events from SettingContainerViewModel become navigation calls. Navigation goes through
 * the NavHostFragment nested at settingDetailContainer when the layout has one. Otherwise it uses
 * the controller the subclass supplies, and the subclass also decides toolbar visibility. Screens
 * that write into settingEvents on this fragment's view model are how a row click elsewhere turns
 * into navigate here.
 */
package com.obretro.app.view.screen.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obretro.app.R
import databinding.FragmentSettingsContainerBinding
import org.koin.android.viewmodel.ext.android.viewModel

abstract class AbstractSettingsContainerFragment : Fragment() {

    /**
     * Scoped by Koin to this fragment, so children that look it up on this fragment get the same
     * instance.
     */
    private val viewModel: SettingContainerViewModel by viewModel()
    private var binding: FragmentSettingsContainerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsContainerBinding.inflate(
            layoutInflater, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            toolbar.visibility = when (isToolbarVisible()) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            viewModel.versionLabel.observe(viewLifecycleOwner, Observer { label ->
                binding?.toolbar?.title = label
            })
            // findFragmentById returns null when the layout has no nested host, and then
            // getNavController is used. The chosen controller is fixed for the life of this view,
            // both for back navigation and for setting events.
            val controller = when (val navHostFragment =
                childFragmentManager.findFragmentById(R.id.settingDetailContainer) as NavHostFragment?) {
                null -> getNavController()
                else -> navHostFragment.navController
            }
            toolbar.setNavigationOnClickListener {
                // navigateUp returns false at the start destination. In that case back is
                // forwarded to the activity so the user can still leave settings.
                if (!controller.navigateUp()) requireActivity().onBackPressed()
            }
            viewModel.settingEvents.observe(viewLifecycleOwner, Observer { setting ->
                when (setting.getContentIfNotHandled()) {
                    SettingContainerViewModel.Setting.SERVER_LIST -> controller.navigate(R.id.serverListFragment)
                    SettingContainerViewModel.Setting.SERVER_OPTIONS -> controller.navigate(R.id.serverOptionsFragment)
                }
            })
        }
    }

    /**
     * Consulted only when no NavHostFragment sits at settingDetailContainer.
     */
    abstract fun getNavController(): NavController
    abstract fun isToolbarVisible(): Boolean
}
