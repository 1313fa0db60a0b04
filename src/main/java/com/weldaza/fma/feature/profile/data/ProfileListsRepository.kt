/*
 * Fetches the profile form's pick lists and turns them into ListItem lists. Countries, a country's
 * provinces and a site's genders are kept in one map, so an equal key returns the stored list
 * without a request. Referral types are fetched on every call, and required fields stay plain
 * strings.
 */
package com.weldaza.fma.feature.profile.data

import com.weldaza.fma.core.data.cache.entity.CountryEntity
import com.weldaza.fma.core.data.cache.params.FindCountriesCacheParam
import com.weldaza.fma.core.data.cache.params.FindProvincesCacheParam
import com.weldaza.fma.core.data.cache.params.GetGenderOptionsCacheParam
import com.weldaza.fma.core.data.remote.model.Country
import com.weldaza.fma.core.data.remote.model.Province
import com.weldaza.fma.feature.login.interactor.param.GetProvincesParam
import com.weldaza.fma.mapper.toDomain
import com.weldaza.fma.schedule.ListItem
import retrofit2.http.GET
import retrofit2.http.Path

/** The identity service's lists for the profile form (Retrofit). */
interface ProfileListsService {
    @GET("countries")
    suspend fun countries(): List<Country>

    @GET("countries/{code}/provinces")
    suspend fun provinces(@Path("code") countryCode: String): List<Province>

    /** A site's list: "genders", "referraltypes" or "requiredfields" (the client fields the site requires). */
    @GET("sites/{siteId}/{list}")
    suspend fun siteList(@Path("siteId") siteId: Int, @Path("list") list: String): List<String>
}

/** The profile form's lists; countries, provinces and gender options are fetched once, kept under their cache params. */
internal class ProfileListsRepository(private val service: ProfileListsService) {
    /**
     * A hit depends on the param objects' equality. getOrPut stores nothing when the fetch throws,
     * so the next call tries again.
     */
    private val cache = HashMap<Any, List<ListItem>>()

    suspend fun countries() = cache.getOrPut(FindCountriesCacheParam()) { service.countries().toDomain() }

    suspend fun provinces(param: GetProvincesParam) =
        cache.getOrPut(FindProvincesCacheParam(CountryEntity(param.country.id, param.country.code), emptyList())) {
            // Null names and codes become empty strings, and the fourth value is always null.
            service.provinces(param.country.code).map { ListItem(it.id, it.name ?: "", it.code ?: "", null) }
        }

    suspend fun genders(siteId: Int) = cache.getOrPut(GetGenderOptionsCacheParam(siteId, emptyList())) { siteList(siteId, "genders") }

    suspend fun referralTypes(siteId: Int) = siteList(siteId, "referraltypes")

    suspend fun requiredFields(siteId: Int) = service.siteList(siteId, "requiredfields")

    /**
     * The list position becomes the first value and the text fills both next slots: ["Female",
     * "Male"] gives (0, Female, Female) and (1, Male, Male).
     */
    private suspend fun siteList(siteId: Int, list: String) = service.siteList(siteId, list).mapIndexed { i, name -> ListItem(i, name, name, null) }
}
