package com.weldaza.fma.injection

import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.data.owner.repository.OwnerIdRepository
import com.weldaza.fma.core.data.storage.local.OwnerIdStorage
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
import com.weldaza.fma.storage.CredentialsManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import android.net.Uri
import com.google.gson.Gson
import com.weldaza.fitbodybykrista.R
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
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/** The app's dependency graph. */
val appModule = module {
    single { MBAuthWrapper(androidContext()) }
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
    viewModel { SplashViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { LocationPickerViewModel(get(), get()) }
    viewModel { BottomNavigationViewModel(get(), get()) }
    viewModel { BottomBarVisibilityViewModel() }

    // sign-in
    single { AccessTokenRepository() }
    factory { GetAnonymousToken(get()) }
    single(named("identity")) { identityRetrofit(androidContext().getString(R.string.identity_api_url), get()) }
    single { get<Retrofit>(named("identity")).create(UserGatewayService::class.java) }
    single { get<Retrofit>(named("identity")).create(AnonymousUserService::class.java) }
    factory { UserGatewayRepository(get()) }
    factory { GetSelectedLocationSubscriberId(get()) }
    factory { ValidateCredentials() }
    factory { SubmitLogin(get(), get(), get()) }
    factory { ValidateSubmitLogin(get(), get(), get()) }
    factory { RequestVerificationEmailSent(get(), get()) }
    factory { CreateAccount(get(), get(), Gson()) }
    factory { AuthServiceFactory(androidContext()) }
    factory { GetOpenIdAuthIntent(androidContext()) }
    factory { GetThirdPartyAuthCode(get(), get()) }
    factory { ThirdPartyLoginLauncher(get(), get(), get()) }
    viewModel { LoginViewModel(get(), get(), get(), get(), Uri.parse(androidContext().getString(R.string.identity_api_url) + "password/forgot")) }
    viewModel { MigrationViewModel(get(), get()) }
    viewModel { ThirdPartyAuthViewModel(get()) }
}
