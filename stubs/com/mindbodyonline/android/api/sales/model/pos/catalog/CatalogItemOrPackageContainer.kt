/* Replacement for the maker's private sales library com.mindbodyonline.android.api.sales (not available). */
package com.mindbodyonline.android.api.sales.model.pos.catalog

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** An item or package of the studio's catalogue: what it is called, what it costs, where the studio lists it. */
data class CatalogItemOrPackageContainer(
    @SerializedName("Name") val name: String,
    @SerializedName("Price") val price: BigDecimal,
    @SerializedName("SortOrder") val sortOrder: Int,
)
