/*
 * Shows the buy tab. It observes the view model and flattens the passes and the categories into
 * one list, with a header row before each section that has entries. It starts the load once the
 * observer is in place, and retrying after an error calls the same load.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.util.date.format.DateFormatter
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The buy tab: the signed-in client's passes, then the studio's service categories to buy from. */
class BuyServicesFragmentPos : BuyListFragment() {
    private val viewModel: BuyServicesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.navigation_tab_buy)
        // Tied to the view's lifecycle, so a re-created view does not add observers on top of the
        // old ones.
        viewModel.services.observe(viewLifecycleOwner) { resource ->
            show(resource, R.string.buy_empty_header, viewModel::load) { (passes, categories) ->
                val rows = ArrayList<Row>()
                if (passes.isNotEmpty()) {
                    rows.add(Row(getString(R.string.buy_my_passes), null))
                    // Expiry is a medium localized date in the device's zone. Unlimited passes
                    // show only that date; the others also give remaining and total counts to the
                    // string.
                    passes.mapTo(rows) { pass ->
                        val expires = DateFormatter.formatDate(
                            pass.expireDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                        )
                        Row(
                            pass.name,
                            if (pass.isUnlimited) getString(R.string.buy_pass_unlimited, expires)
                            else getString(R.string.buy_pass_remaining, pass.remaining, pass.totalCount, expires)
                        )
                    }
                }
                if (categories.isNotEmpty()) {
                    rows.add(Row(getString(R.string.buy_services), null))
                    categories.mapTo(rows) { category ->
                        Row(category.name.orEmpty(), null) {
                            // A tap opens the packages screen with the category as its argument.
                            findNavController().navigate(R.id.posServicesFragment, bundleOf(POSServicesFragment.ARG_CATEGORY to category))
                        }
                    }
                }
                rows
            }
        }
        // Runs after observe, and on each view creation, so returning to the tab reloads.
        viewModel.load()
    }
}
