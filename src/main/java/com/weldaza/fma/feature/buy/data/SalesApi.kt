/*
 * Calls the studio's sales API under a base URL taken from a string resource, with every path
 * rooted at sites/ and the current credentials' site id. Each call goes through gsonCall, which
 * maps the JSON body onto the given class, and the results are sorted or mapped on the client
 * before they are returned. Package lookups depend on the stored location id, and passes on the
 * stored client.
 */
package com.weldaza.fma.feature.buy.data

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.classvisits.model.odata.toODataFilter
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import com.weldaza.fma.mapper.toEntity
import com.weldaza.fma.mapper.toRemote
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder
import com.weldaza.fma.model.enums.PackageSortOrderComparator
import com.weldaza.fma.model.helpers.ServiceCategoryComparator
import com.weldaza.fma.network.requests.gsonCall
import com.weldaza.fma.schedule.PassEntity
import com.weldaza.fma.shared.domain.params.PackageRemoteModel
import com.weldaza.fma.storage.CredentialsManager

/** The catalogue of the studio's sales API, as the app's buy screens list it. */
class CatalogResponse(
    @SerializedName("SortOrder") val sortOrder: String?,
    @SerializedName("Items") val items: List<CatalogItemOrPackageContainer>?
)

/** The studio's sales: its service categories, their packages, the client's passes. */
class SalesApi(private val context: Context, private val credentialsManager: CredentialsManager) {
    /**
     * When no site is stored, orEmpty() puts an empty segment where the site id goes.
     */
    private fun site() = Uri.parse(context.getString(R.string.sales_api_url)).buildUpon()
        .appendPath("sites").appendPath(credentialsManager.site?.siteId.orEmpty())

    /** The service categories, in [ServiceCategoryComparator] order. */
    suspend fun getServiceCategories(): List<ServiceCategory> =
        gsonCall(site().appendPath("servicecategories").build().toString(), Array<ServiceCategory>::class.java)
            .sortedWith(ServiceCategoryComparator())

    /** A category's packages sold at the chosen location, in the order the studio sets, then by name. */
    suspend fun getPackages(category: ServiceCategory): List<CatalogItemOrPackageContainer> {
        // A category without id is sent as 0 and without name as an empty name; only the first
        // page is asked for, offset 0 and PAGE_SIZE items, narrowed to the stored location.
        val filter = PackageRemoteModel((category.id ?: 0).toLong(), category.name.orEmpty(), PAGE_SIZE, 0).toRemote()
            .copy(locationId = credentialsManager.locationId)
        // The filter's id, OData $filter text, limit and offset become query parameters; the
        // dollar signs are escaped so Kotlin doesn't read them as string templates.
        val catalog = gsonCall(
            site().appendPath("catalog")
                .appendQueryParameter("categoryId", filter.id.toString())
                .appendQueryParameter("\$filter", filter.toODataFilter().toString())
                .appendQueryParameter("\$top", filter.limit.toString())
                .appendQueryParameter("\$skip", filter.offset.toString())
                .build().toString(),
            CatalogResponse::class.java
        )
        val byName = compareBy<CatalogItemOrPackageContainer> { it.name }
        // The comparator is cast to the item type; the cast is unchecked, so the compiler warning
        // is suppressed.
        @Suppress("UNCHECKED_CAST")
        return catalog.items.orEmpty().sortedWith(
            PackageSortOrderComparator(CatalogFeedItemPackageSortOrder.fromString(catalog.sortOrder), byName)
                as Comparator<CatalogItemOrPackageContainer>
        )
    }

    /** The signed-in client's passes; none when nobody is signed in. */
    suspend fun getPasses(): List<PassEntity> {
        val client = credentialsManager.client ?: return emptyList()
        // Only the response's data list is used; a missing list gives no passes.
        return gsonCall(
            site().appendPath("clients").appendPath(client.id).appendPath("passes").build().toString(),
            UserPassesResponse::class.java
        ).data.orEmpty().map { it.toEntity() }
    }

    private companion object {
        /**
         * Caps the packages fetched per category; later pages are never requested here.
         */
        const val PAGE_SIZE = 50
    }
}
