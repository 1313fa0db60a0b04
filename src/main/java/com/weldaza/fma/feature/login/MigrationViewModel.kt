/*
 * Validates the account form and runs the two account requests, each as a resource-wrapped flow
 * turned into LiveData that starts when observed.
 */
package com.weldaza.fma.feature.login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.common.data.remote.service.AnonymousUserService
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.IdentityUser
import com.weldaza.fma.feature.authentication.domain.InvalidParameter
import com.weldaza.fma.feature.authentication.domain.profile.CreateAccount
import com.weldaza.fma.feature.login.interactor.param.MigrateUserParam
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.feature.login.presentation.param.MigrationUser
import kotlinx.coroutines.flow.flow

/** The account steps: the account to migrate, and creating the identity account (migrated or new). */
internal class MigrationViewModel(
    private val createAccount: CreateAccount,
    private val anonymousUserService: AnonymousUserService,
) : ViewModel() {
    private val passwordValidator = PasswordValidator()

    /**
     * The email yields at most one error, checked for blank before format, and each entry from the
     * password validator is appended as PasswordInvalid. For example, a blank email with a
     * password that fails two rules gives MissingField plus two PasswordInvalid entries.
     */
    fun validate(email: String, password: String): List<InvalidParameter> = listOfNotNull(
        when {
            email.isBlank() -> InvalidParameter.MissingField
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> InvalidParameter.EmailInvalid
            else -> null
        }
    ) + passwordValidator.validate(password).map { InvalidParameter.PasswordInvalid(it) }

    fun migrationUser(param: MigrationParam): LiveData<Resource<MigrationUser>> = flow {
        // The lookup needs both the key and the auth key from the param.
        val user = anonymousUserService.migration(param.key, param.authKey)
        // Missing fields become empty strings rather than nulls.
        emit(MigrationUser(user.username.orEmpty(), user.firstName.orEmpty(), user.lastName.orEmpty(), user.countryCode.orEmpty()))
    }.asResourceFlow().asLiveData()

    /**
     * A request runs for each returned LiveData once it is observed.
     */
    fun migrate(param: MigrateUserParam): LiveData<Resource<IdentityUser>> =
        flow { emit(createAccount(param.toIdentityUser())) }.asResourceFlow().asLiveData()

    private fun MigrateUserParam.toIdentityUser() = IdentityUser(email, password, firstName, lastName, countryCode)
}
