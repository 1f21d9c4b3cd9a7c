/*
 * Holds login input and the field edited last; complete once both fields are non-empty and the
 * email passes FormUtils.isValidEmail.
 */
package com.bratevio.tus.utils.forms

import com.bratevio.tus.utils.functions.FormUtils

data class LoginForm(
    val email: String = "",
    val pass: String = "",
    val lastEditedField: LoginFormField)
{
    fun loginFieldsAreProvided(): Boolean {
        return email.count() > 0 && pass.count() > 0 && FormUtils.isValidEmail(
            email)
    }

    enum class LoginFormField {
        EMAIL,
        PASS,
        NONE
    }
}
