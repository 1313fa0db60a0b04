/*
 * Shows the More list. Its rows are rebuilt from the overflow tabs held by the shared
 * BottomNavigationViewModel, plus the current session and client id. The tabs flow is collected
 * while the view lives, and each emission is cached so onResume can rebuild the rows without
 * waiting for a new one. A click is routed by row type to the navigation controller, and barcode
 * rows do nothing when clicked.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.model.MoreItem
import com.weldaza.fma.views.fragments.BaseFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The More tab: the tabs the bottom bar has no room for, the member's card and the studio's contact info. */
class MoreFragment : BaseFragment() {
    private val navigationViewModel: BottomNavigationViewModel by sharedViewModel()
    private val adapter = MoreAdapter()
    private val auth: MBAuthWrapper by inject()
    /**
     * Null until the first emission; onResume skips the rebuild while it is null.
     */
    private var tabs: List<NavigationTab>? = null
    // the adapter holds its listener weakly
    private val listener: (MoreItem) -> Unit = { onItemClick(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setListener(listener)
        view.findViewById<RecyclerView>(R.id.more_list).let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // Scoped to the view's lifecycle, so collection stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            navigationViewModel.moreTabs.collect { tabs ->
                this@MoreFragment.tabs = tabs.orEmpty()
                adapter.setItems(items(tabs.orEmpty()))
            }
        }
    }

    // back from signing in, the rows follow the session
    override fun onResume() {
        super.onResume()
        tabs?.let { adapter.setItems(items(it)) }
    }

    private fun items(tabs: List<NavigationTab>): List<MoreItem> {
        val items = ArrayList<MoreItem>()
        // Row order: sign-in (only when signed out), then the member card (only when a client id
        // is known), then the tabs in the order given, then the contact row.
        if (!auth.isLoggedIn()) {
            items.add(MoreItem.SignInItem(getString(R.string.more_sign_in)))
        }
        getFMAApplication().credentialsManager.client?.id?.let {
            // The client id is drawn as a CODE_128 barcode.
            items.add(MoreItem.BarcodeItem(it, BarcodeFormat.CODE_128, getString(R.string.more_member_card)))
        }
        tabs.mapTo(items) { MoreItem.TabItem(it, getString(it.titleRes)) }
        items.add(MoreItem.DividerItem(getString(R.string.more_contact), MoreFragmentDirections.toContact()))
        return items
    }

    /**
     * Barcode rows, and any other type not listed, fall through to Unit and do nothing.
     */
    private fun onItemClick(item: MoreItem) {
        when (item) {
            is MoreItem.TabItem -> findNavController().navigate(item.tab.idRes)
            is MoreItem.DividerItem -> findNavController().navigate(item.directions)
            is MoreItem.SignInItem -> findNavController().navigate(MoreFragmentDirections.toAuthentication(AuthenticationActivity.StartMode.SIGN_IN))
            else -> Unit
        }
    }
}
