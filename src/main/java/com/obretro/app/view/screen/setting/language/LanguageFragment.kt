/*
 * Shows a list of language rows and turns a tap on one into a language change on
 * MainActivityViewModel, which is resolved against the hosting activity. onCreateView inflates the
 * binding. onViewCreated wires the toolbar, a LanguageAdapter with its click handler, and a
 * callback on serverListData that receives the adapter. onDestroyView drops the binding again.
 */
package com.obretro.app.view.screen.setting.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import binding.FragmentLanguageBinding
import com.obretro.app.view.MainActivityViewModel
import languagelist.LanguageAdapter
import listener.OnItemClickListener
import model.LanguageItem
import navigation.NavigationClickListener
import observer.DataObserver

class LanguageFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so each binding!! assumes the view
     * currently exists.
     */
    private var binding: FragmentLanguageBinding? = null
    private val viewModel: MainActivityViewModel by lazy {
        org.koin.android.viewmodel.ext.android.a_2.a(requireActivity(), MainActivityViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLanguageBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbar?.setNavigationOnClickListener(NavigationClickListener(8, this))

        val serverAdapter = LanguageAdapter()
        serverAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(item: Any?) {
                // The cast throws unless the adapter hands over a LanguageItem, and a null item
                // throws as well.
                val serverInfo = item as LanguageItem
                viewModel.setAppLanguage(serverInfo.code)
            }
        }
        binding!!.recyclerView.adapter = serverAdapter

        viewModel.serverListData.e(viewLifecycleOwner, DataObserver(3, serverAdapter))
    }
}
