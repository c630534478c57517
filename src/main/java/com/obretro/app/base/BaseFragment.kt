/*
 * Base for fragments that must be hosted by a BaseActivity. onAttach rejects any other host, and
 * the later casts of context to BaseActivity rely on that check for repository access and logout.
 */
package com.obretro.app.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.PreferencesHelper

abstract class BaseFragment : Fragment() {

    lateinit var pref : PreferencesHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host throws IllegalStateException at attach time, before the casts below can
        // fail.
        if (context is BaseActivity) {
        } else {
            throw IllegalStateException("Parent must be instance of BaseActivity")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // pref is only set here, so reading it in earlier callbacks such as onCreateView throws.
        pref = PreferencesHelper(this.context!!)
    }

    /**
     * Get the repository component of the application for dependency injection.
     *
     * @return the repository component.
     */
    fun getRepositoryComponent(): RepositoryComponent {
        return (context as BaseActivity).repositoryComponent
    }

    fun onTokenExpired(multipleLogin: Boolean) {
        // A detached fragment has no context, so the logout request is dropped.
        if(context != null)
            (context as BaseActivity).logOutCurrentUser(true, multipleLogin)
    }

}
