/*
 * Callback interface for the steps of connecting a user to a studio. It covers a start signal,
 * connect and subscriber results each paired with an optional exception, an existing account, an
 * anonymous user, and the username, password and model handed over for conversion.
 */
package com.weldaza.fma.feature.navigation.presentation.listener

import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.User
import com.weldaza.fma.model.Client

/** Told how connecting the user to the selected studio went. */
interface LocationConversionListener {
    fun validationWillStart()
    fun validationConnectFinished(user: User?, exception: Exception?)
    fun validationAccountAlreadyExists(email: String?)
    fun prepareForConversion(username: String, password: String, model: EngageUser)
    fun validationAnonymous()
    fun validationSubscriberFinished(mboClient: Client?, exception: Exception?)
}
