/*
 * Lists the packages of the category given in the navigation arguments, each row a package's name
 * and its price as currency in the studio's locale. The view model is built with that category.
 * Its packages resource is observed for the view's lifetime and handed to BuyListFragment's show,
 * together with the no-packages text, load, and the mapping to rows. load() runs only after the
 * observer is attached.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.model.LocationMBOSettings
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import java.text.NumberFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The packages of a service category the studio sells, with their prices, in the studio's order. */
class POSServicesFragment : BuyListFragment() {
    private val args by NavArgsLazy(POSServicesFragmentArgs::class) { requireArguments() }
    private val viewModel: POSServicesViewModel by viewModel { parametersOf(args.category) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NavigationToolbarHelper.setup(toolbar, findNavController())
        toolbar.title = args.category?.name
        val locale = LocationMBOSettings.getLocale(getFMAApplication().credentialsManager.locationSettings?.studioLocale)
        // Falls back to US currency when no studio locale is found, so 12.5 formats as $12.50.
        val price = NumberFormat.getCurrencyInstance(locale ?: Locale.US)
        viewModel.packages.observe(viewLifecycleOwner) { resource ->
            show(resource, R.string.buy_no_packages, viewModel::load) { packages ->
                packages.map { Row(it.name, price.format(it.price)) }
            }
        }
        viewModel.load()
    }

    companion object {
        const val ARG_CATEGORY = "POSServicesFragment.ARG_CATEGORY"
    }
}
