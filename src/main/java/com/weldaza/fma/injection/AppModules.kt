/*
 * Declares the app's Koin dependency graph in one module: how each repository, API client, use
 * case, ViewModel and media component is built, and how long it lives. single gives one shared
 * instance for the container's life, factory builds a new one on every request, and viewModel ties
 * the instance to the requesting screen's ViewModel store. Each get() resolves a constructor
 * argument by its type, or by name where a qualifier is given. A missing or duplicated binding
 * therefore fails only when that definition is first resolved, not at startup.
 */
package com.weldaza.fma.injection

import android.os.Looper
import app.media.data.category.CategoryRemoteRepository
import app.media.domain.CategoryRepository
import app.media.factory.*
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.data.owner.repository.OwnerIdRepository
import com.weldaza.fma.core.data.storage.local.OwnerIdStorage
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.data.gym.storage.GymIdStorage
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.book.domain.usecase.AddClassesToCalendarUseCase
import com.weldaza.fma.feature.book.domain.usecase.BookClassUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetClassUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetClassesUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetUserCalendarsUseCase
import com.weldaza.fma.feature.book.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.buy.data.SalesApi
import com.weldaza.fma.feature.location.domain.usecase.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.BottomBarVisibilityViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.profile.domain.usecase.ClearLocationData
import com.weldaza.fma.feature.profile.domain.usecase.GetGymSettings
import com.weldaza.fma.feature.profile.domain.usecase.GetUserInformationUseCase
import com.weldaza.fma.feature.profile.domain.usecase.GetUserLoginStatusUseCase
import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.usecase.OwnerIdProcessor
import com.weldaza.fma.schedule.api.VisitCancelApi
import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoViewModel
import com.weldaza.fma.injection.qualifiers.HttpClientQualifiers
import com.weldaza.fma.storage.CredentialsManager
import com.weldaza.fma.views.fragments.BuyServicesViewModel
import com.weldaza.fma.views.fragments.POSServicesViewModel
import com.weldaza.fma.feature.reviews.domain.usecase.EditReviewUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.GetClassReviewsUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.GetReviewUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.GetUserRelationToReviewUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.ReviewDownVoteUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.ReviewUpVoteUseCase
import com.weldaza.fma.feature.staff.StaffDetailViewModel
import com.weldaza.fma.feature.staff.getstaff.GetStaffUseCase
import com.weldaza.fma.review.details.ReviewDetailsViewModel
import com.weldaza.fma.schedule.api.ReviewApi
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.OkHttpClient
import android.net.Uri
import com.google.gson.Gson
import com.weldaza.fma.common.data.remote.service.AnonymousUserService
import com.weldaza.fma.common.data.remote.service.UserGatewayService
import com.weldaza.fma.common.data.remote.service.identityRetrofit
import com.weldaza.fma.common.domain.token.AccessTokenRepository
import com.weldaza.fma.core.data.remote.auth.AuthServiceFactory
import com.weldaza.fma.core.domain.repository.UserGatewayRepository
import com.weldaza.fma.feature.authentication.domain.profile.CreateAccount
import com.weldaza.fma.feature.authentication.domain.profile.GetAnonymousToken
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.MigrationViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.interactor.GetOpenIdAuthIntent
import com.weldaza.fma.feature.login.interactor.GetThirdPartyAuthCode
import com.weldaza.fma.feature.login.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.interactor.SubmitLogin
import com.weldaza.fma.feature.login.interactor.ThirdPartyLoginLauncher
import com.weldaza.fma.feature.login.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.interactor.ValidateSubmitLogin
import retrofit2.Retrofit
import com.weldaza.fma.feature.navigation.presentation.usecase.GetNavigationState
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.data.ProfileListsRepository
import com.weldaza.fma.feature.profile.data.ProfileListsService
import com.weldaza.fma.feature.home.data.HomeApi
import com.weldaza.fma.feature.home.domain.usecase.CancelVisitUseCase
import com.weldaza.fma.feature.home.domain.usecase.CheckInUseCase
import com.weldaza.fma.feature.home.domain.usecase.GetHomeModules
import com.weldaza.fma.feature.home.domain.usecase.LeaveWaitlistUseCase
import com.weldaza.fma.feature.home.domain.usecase.ReviewVisitUseCase
import com.weldaza.fma.feature.home.presentation.nextvisit.HomeViewModel

/** The app's dependency graph. */
val appModule = module {
    // One shared wrapper for the whole process; any definition asking for MBAuthWrapper gets this
    // same instance.
    single { MBAuthWrapper(androidContext()) }
    // A factory, so getInstance runs on every resolution; whether it hands back one shared object
    // is up to CredentialsManager.
    factory { CredentialsManager.getInstance(androidContext()) }
    factory { OwnerIdStorage(androidContext()) }
    factory { OwnerIdRepository(get()) }
    factory { OwnerIdProcessor(get()) }
    factory { DeepLinkRepository(androidContext()) }
    factory { GetUserInformationUseCase(get()) }
    factory { GetUserLoginStatusUseCase(get()) }
    factory { ClearLocationData(get()) }
    factory { GetWapGlobalSettings(get()) }
    factory { GetGymSettings(get()) }
    // The six arguments are filled by type, in constructor order, from the graph.
    viewModel { SplashViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { LocationPickerViewModel(get(), get()) }
    viewModel { BottomNavigationViewModel(get(), get()) }
    viewModel { BottomBarVisibilityViewModel() }

    // book tab
    single { GetClassesUseCase(get()) }
    factory { GetClassUseCase(get()) }
    factory { BookClassUseCase() }
    factory { GetUserCalendarsUseCase(androidContext()) }
    factory { AddClassesToCalendarUseCase(androidContext()) }
    single { VisitCancelApi(androidContext()) }
    viewModel { BookViewModel(get(), get()) }
    // Callers must pass both values through parametersOf, in this order and with these types
    // (Long, then Boolean). The other five arguments come from the graph.
    viewModel { (classInstanceId: Long, isEnrollment: Boolean) ->
        ClassDetailViewModel(classInstanceId, isEnrollment, get(), get(), get(), get(), get())
    }

    // buy tab
    factory { SalesApi(androidContext(), get()) }
    viewModel { BuyServicesViewModel(get()) }
    // The ServiceCategory must be supplied by the caller as a parameter.
    viewModel { (category: ServiceCategory) -> POSServicesViewModel(category, get()) }

    // Exposes the CredentialsManager from the factory above as a GymIdStorage. It is found only by
    // asking for GymIdStorage with this exact name.
    factory<GymIdStorage>(named("bma.gym_id.storage")) { get<CredentialsManager>() }

    // video tab, images and the video player (app.media.factory)
    single<CategoryRepository> { CategoryRemoteRepository(androidContext().getString(R.string.video_api_url)) }
    // Its repository is the CategoryRepository single declared just above, so every VideoViewModel
    // shares it.
    viewModel { VideoViewModel(get()) }
    // The caller must pass the category id as a String through parametersOf.
    viewModel { (categoryId: String) -> VideoCategoryViewModel(categoryId, get()) }
    // A client reachable only with this qualifier. The media source below builds its own client
    // from a new OkHttpClient.Builder instead of sharing this one.
    single(HttpClientQualifiers.imageHttpClientQualifier()) { OkHttpClient() }
    // A single because ExoPlayer allows only one SimpleCache per cache directory at a time. 100L
    // shl 20 is 100 × 1,048,576 = 104,857,600 bytes (100 MiB), handed to the cache evictor; the
    // cache lives in a directory named media.
    single { createSimpleCache(createDatabaseProvider(androidContext()), createCacheEvictor(100L shl 20), createCacheDirectory(androidContext(), "media")) }
    // A factory, so each request builds a new ProgressiveMediaSource.Factory over the shared
    // cache.
    factory {
        val context = androidContext()
        val network = createCallDataSourceFactory(createCallFactory(OkHttpClient.Builder()), createUserAgent(context, context.getString(R.string.app_name)), createTransferListener(context), createCacheControl())
        // Both get() calls resolve the single cache above, so reads and the cache sink use the
        // same store. 5L shl 20 is 5 MiB (5,242,880 bytes), passed to the sink factory.
        ProgressiveMediaSource.Factory(createCacheDataSourceFactory(get(), createHttpDataSourceFactory(context, network), createFileDataSourceFactory(), createCacheSinkFactory(get(), 5L shl 20)))
    }
    factory {
        // One track selector is shared by the player builder, the player and the event logger.
        val trackSelector = createTrackSelector(createTrackSelectionFactory(), createTrackSelectorParameters(androidContext()))
        // A factory: each request creates a new player on the main looper. Callers must use it
        // from the main thread and release it themselves.
        createPlayer(createPlayerBuilder(androidContext(), Looper.getMainLooper(), createRenderersFactory(androidContext()), trackSelector), trackSelector, createEventLogger(trackSelector))
    }

    // staff details and reviews
    factory { GetStaffUseCase() }
    viewModel { StaffDetailViewModel(get()) }
    single { ReviewApi(androidContext()) }
    factory { GetClassReviewsUseCase(get()) }
    factory { GetReviewUseCase(get()) }
    factory { GetUserRelationToReviewUseCase(get()) }
    factory { ReviewUpVoteUseCase(get()) }
    factory { ReviewDownVoteUseCase(get()) }
    factory { EditReviewUseCase(get()) }
    viewModel { ReviewDetailsViewModel(get(), get(), get(), get(), get()) }
    // sign-in
    single { AccessTokenRepository() }
    factory { GetAnonymousToken(get()) }
    // Registered by name. The services below and ProfileListsRepository look it up with
    // named("identity"); a plain get<Retrofit>() would not find it.
    single(named("identity")) { identityRetrofit(androidContext().getString(R.string.identity_api_url), get()) }
    // A single, so this service interface is created once from the identity Retrofit and shared.
    single { get<Retrofit>(named("identity")).create(UserGatewayService::class.java) }
    single { get<Retrofit>(named("identity")).create(AnonymousUserService::class.java) }
    factory { UserGatewayRepository(get()) }
    factory { GetSelectedLocationSubscriberId(get()) }
    factory { ValidateCredentials() }
    factory { SubmitLogin(get(), get(), get()) }
    factory { ValidateSubmitLogin(get(), get(), get()) }
    factory { RequestVerificationEmailSent(get(), get()) }
    // A new Gson instance is created with each CreateAccount.
    factory { CreateAccount(get(), get(), Gson()) }
    factory { AuthServiceFactory(androidContext()) }
    factory { GetOpenIdAuthIntent(androidContext()) }
    factory { GetThirdPartyAuthCode(get(), get()) }
    factory { ThirdPartyLoginLauncher(get(), get(), get()) }
    // The forgot-password link is plain string concatenation, so identity_api_url must end with a
    // slash. A base ending in /api/ gives .../api/password/forgot.
    viewModel { LoginViewModel(get(), get(), get(), get(), Uri.parse(androidContext().getString(R.string.identity_api_url) + "password/forgot")) }
    viewModel { MigrationViewModel(get(), get()) }
    viewModel { ThirdPartyAuthViewModel(get()) }
    // profile
    single { ProfileListsRepository(get<Retrofit>(named("identity")).create(ProfileListsService::class.java)) }
    factory { GetNavigationState(get()) }
    viewModel { ProfileViewModel(get(), get(), get(), androidContext()) }

    // home tab
    single { HomeApi(androidContext()) }
    factory { GetHomeModules(get(), get(), get()) }
    factory { CheckInUseCase(get()) }
    // The refusal text is read from resources each time the use case is built, and is passed in as
    // a plain String.
    factory { CancelVisitUseCase(get(), get(), get(), androidContext().getString(R.string.class_cancel_not_allowed)) }
    factory { LeaveWaitlistUseCase(get()) }
    factory { ReviewVisitUseCase(get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get()) }
}
