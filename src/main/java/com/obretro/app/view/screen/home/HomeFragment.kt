/*
 * Runs a home screen whose side drawer selects pages in a nested nav host. A drawer item click is
 * posted to HomeViewModel.menuEvent as a one-shot Event. The observer consumes it once and then
 * takes one of three paths: it moves the nested controller, it moves this fragment's own
 * controller to full-screen pages, or it signs out. A destination listener keeps the checked
 * drawer item in step with the nested page. A back callback that is active only while the drawer
 * is open makes back close the drawer first.
 */
package com.obretro.app.view.screen.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.text.TextUtilsCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.databinding.FragmentHomeBinding
import com.obretro.app.databinding.HomeNavHeaderBinding
import com.obretro.app.view.clearTopToLogin
import event.Event
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.Locale

class HomeFragment : Fragment() {

	private var binding: FragmentHomeBinding? = null
	/**
	 * Set in onViewCreated and run in onDestroyView, so the nested controller holds no listener
	 * that could touch a view that is gone.
	 */
	private var removeDestinationListener: (() -> Unit)? = null
	private val viewModel by viewModel<HomeViewModel>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentHomeBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		// The listener is detached before binding is cleared, so no destination change can arrive
		// after the view is gone.
		removeDestinationListener?.invoke()
		removeDestinationListener = null
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Inflate navigation header view.
		val headerBinding = HomeNavHeaderBinding.inflate(layoutInflater).apply {
			viewModel = this@HomeFragment.viewModel
			lifecycleOwner = viewLifecycleOwner
		}

		// Navigation drawer
		val nestedNavHost = childFragmentManager.findFragmentById(R.id.home_container) as NavHostFragment
		val navController = nestedNavHost.navController
		// Select menu item on destination changed
		val destinationListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
			binding?.navView?.setCheckedItem(destination.takeIf { destination.isMenu() }?.id ?: initialTab)
		}
		// A destination for which isMenu() is false, such as changePasswordFragment, leaves
		// initialTab checked in the drawer instead of its own id.
		navController.addOnDestinationChangedListener(destinationListener)
		removeDestinationListener = { navController.removeOnDestinationChangedListener(destinationListener) }
		// Safe to force here because onCreateView has set binding and onDestroyView has not run
		// yet.
		val binding = binding!!
		// Inflate navigation header
		binding.navView.addHeaderView(headerBinding.root)
		// System back button handler
		val callback = DrawerBackCallback(binding).also {
			// The callback is created disabled and is tied to the view lifecycle; only the drawer
			// listener below turns it on and off.
			requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,it)
		}
		// Drawer appearance and content movement
		binding.drawerLayout.run {
			// There is no scrim or shadow because the content slides aside rather than being
			// covered by the drawer.
			setScrimColor(Color.TRANSPARENT)
			setDrawerElevation(0F)
			val isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
			// Move content view along with the drawer
			addDrawerListener(object : DrawerLayout.DrawerListener {
				override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
					// Example: navView is 300 px wide and slideOffset is 0.5, so the content moves
					// +150 px in LTR or -150 px in RTL, following the drawer edge.
					this@HomeFragment.binding!!.contentContainer.translationX = (if (isLtr) 1F else -1F) * slideOffset * this@HomeFragment.binding!!.navView.width
				}
				override fun onDrawerOpened(drawerView: View) { callback.isEnabled = true }
				override fun onDrawerClosed(drawerView: View) { callback.isEnabled = false }
				override fun onDrawerStateChanged(newState: Int) {}
			})
		}

		// The toolbar button handler
		binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

		// The menu 메뉴 이벤트 핸들러
		viewModel.menuEvent.observe(viewLifecycleOwner) { resId ->
			when (resId.getContentIfNotHandled()) {
				// forward does nothing when the target is already current, so tapping Meeting on
				// sessionListFragment adds no duplicate entry to the back stack.
				R.id.menu_meeting -> navController.forward(R.id.sessionListFragment)
				R.id.menu_verify_meeting_id -> navController.forward(R.id.userVerifyMeetingIdFragment)
				R.id.menu_setting -> navController.forward(R.id.settingsContainerFragment)
				R.id.menu_profile -> navController.forward(R.id.profileFragment)
				R.id.menu_about -> navController.forward(R.id.aboutFragment)
				R.id.menu_help -> navController.forward(R.id.helpFragment)
				// Custom fragments
				R.id.profilePhotoFragment -> findNavController().navigate(R.id.action_homeFragment_to_profilePhotoFragment, bundleOf())
				// These two use this fragment's own nav controller, not the nested one, so they
				// cover the whole home screen, drawer included.
				R.id.changePasswordFragment -> findNavController().navigate(R.id.action_homeFragment_to_changePasswordFragment, bundleOf())
				// Functional menus
				R.id.menu_signOut -> {
					// The logout call comes first, then clearTopToLogin clears back to the login
					// screen; context may be null if the fragment has been detached.
					viewModel.logout()
					context?.clearTopToLogin()
				}
			}
		}
		// The menu 메뉴 핸들러
		binding.navView.setNavigationItemSelectedListener {
			// Returning false stops the click from marking the item as selected; the destination
			// listener sets the checked item instead.
			viewModel.menuEvent.value = Event(it.itemId)
			false
		}
	}

	private class DrawerBackCallback(private val binding: FragmentHomeBinding)
		: OnBackPressedCallback(false) {
		/**
		 * closeDrawers closes every drawer in the layout; onDrawerClosed then disables this
		 * callback again.
		 */
		override fun handleOnBackPressed() = binding.drawerLayout.closeDrawers()
	}

	companion object {
		/**
		 * This is the menu item checked for any destination that is not a menu page.
		 */
		private const val initialTab = R.id.menu_meeting
		// Navigates to the destination unless it is already the current one
		private fun NavController.forward(destinationId: Int) {
			if (currentDestination?.id != destinationId) navigate(destinationId, null)
		}
		/**
		 * Only these two destination ids count as non-menu pages; every other id is checked in the
		 * drawer as is.
		 */
		private fun NavDestination.isMenu() = id != R.id.changePasswordFragment &&
			id != R.id.profilePhotoFragment
	}
}
