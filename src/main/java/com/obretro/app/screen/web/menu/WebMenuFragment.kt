/*
 * Shows a titled list of links that open in a web view screen. newInstance stores a page type in
 * the arguments bundle, onCreate reads it back, and onActivityCreated uses it to pick the title,
 * the string array of labels and the matching URL array, pairing labels and URLs by index into
 * WebMenuItem objects. Those items feed an anonymous list adapter whose rows show each label and,
 * when tapped, start WebViewActivity with the row's title and url as extras.
 */
package com.obretro.app.screen.web.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.BaseFragment
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.screen.web.view.WebViewActivity
import kotlinx.android.synthetic.main.fragment_web_menu.*

private const val ARG_TYPE = "pageType"

/*
 * Displays a simple WebMenu. Two types of menu are available, help and about
 * */
class WebMenuFragment : BaseFragment() {

    companion object {
        const val TYPE_HELP = 0
        const val TYPE_ABOUT = 1

        const val HELP_TAG = "helpFragment"
        const val ABOUT_TAG = "aboutFragment"

        fun newInstance(type: Int): WebMenuFragment {
            val fragment = WebMenuFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Stays 0, the same value as TYPE_HELP, when no arguments were supplied; any value other than
     * TYPE_HELP is handled as the about page.
     */
    private var type: Int = 0
    private lateinit var pageTitle: String
    private lateinit var menuItems: List<WebMenuItem>

    /**
     * Entries pair by index with the help_menus string array, so this array needs at least as many
     * entries as that array has labels, since each label's index is used to look up its URL here.
     */
    private val helpUrls = arrayOf(
        "http://mobile-faq-android.vendor.example",
        "http://mobile-feedback.vendor.example"
    )
    /**
     * Same index pairing as helpUrls, but against the about_menus string array.
     */
    private val aboutUrls = arrayOf(
        "http://mobile-about.vendor.example",
        "http://mobile-privacy.vendor.example",
        "http://mobile-terms.vendor.example",
        "http://mobile-contact.vendor.example"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the type in onCreate means it is already set when onActivityCreated builds the
        // list.
        arguments?.let {
            type = it.getInt(ARG_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_menu, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Populate menu items based on given type (help or about)
        this.pageTitle = if (type == TYPE_HELP) getString(R.string.title_help) else getString(R.string.title_about)

        val items = if (type == TYPE_HELP) resources.getStringArray(R.array.help_menus)
        else resources.getStringArray(R.array.about_menus)

        menuItems = items.mapIndexed { index, t ->
            val url = if (type == TYPE_HELP) helpUrls[index] else aboutUrls[index]
            WebMenuItem(t, url)
        }

        //Apply current title
        title.text = pageTitle

        //Configure adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = object: ListAdapter<WebMenuItem, RecyclerView.ViewHolder>(context!!, menuItems.toMutableList()) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = layoutInflater.inflate(R.layout.view_web_menu_item, parent, false)
                return object: RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val title = holder.itemView.findViewById<TextView>(R.id.title)
                title.text = data!!.get(position).title

                val divider = holder.itemView.findViewById<View>(R.id.divider)
                // Hides the divider only under the last row, so with 4 items positions 0 to 2 show
                // it and position 3 does not.
                divider.visibility = if (position == data!!.size - 1) View.INVISIBLE else View.VISIBLE

                // The listener uses the position captured when this row was bound, so a tap
                // launches that row's own title and url.
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("title", data!!.get(position).title)
                    intent.putExtra("url", data!!.get(position).url)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Plain holder pairing a menu label with the page it opens.
     */
    class WebMenuItem(val title: String, val url: String) {
        //Empty on purpose, just a convenience class to group menu items
    }
}
