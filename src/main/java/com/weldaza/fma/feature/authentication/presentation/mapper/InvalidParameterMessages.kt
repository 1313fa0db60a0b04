/*
 * Picks the text shown for an InvalidParameter. Password results go through
 * PasswordValidationMessages and the email cases get their own strings. Unknown keeps its message,
 * and anything else, such as a missing name, gets the missing-field string.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.authentication.domain.InvalidParameter
import com.weldaza.fma.feature.authentication.presentation.message.PasswordValidationMessages

/** The message a person sees for this invalid field. */
fun InvalidParameter.messageFor(context: Context): String = when (this) {
    is InvalidParameter.PasswordInvalid -> PasswordValidationMessages.messageFor(result, context)
    InvalidParameter.EmailInvalid -> context.getString(R.string.validation_email_invalid)
    InvalidParameter.EmailTaken -> context.getString(R.string.validation_email_taken)
    is InvalidParameter.Unknown -> message
    else -> context.getString(R.string.validation_field_missing)
}
