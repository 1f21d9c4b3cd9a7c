package com.bratevio.tus.utils.functions

import android.widget.EditText
import android.widget.ImageButton

import androidx.core.content.ContextCompat

import com.bratevio.tus.R

import java.util.regex.Pattern

object FormUtils {
    //EMAIL
    fun isValidEmail(email: String): Boolean {
        val patternEmail = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
        val pattern = Pattern.compile(patternEmail)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    //PASSWORD
    fun isValidPassword(password: String): Boolean {
        // All five rules must hold. For example, "Abcdefgh1!" passes: 10 chars, upper, lower,
        // digit and symbol.
        return password.length >= 10
                && this.hasOneUpperCaseCharacter(password)
                && this.hasOneLowerCaseCharacter(password)
                && this.hasOneSpecialCharacter(password)
                && this.hasOneNumber(password)
    }

    //Función que comprueba si en un texto hay almenos un caracter en mayuscula
    private fun hasOneUpperCaseCharacter(texto: String): Boolean {
        val (upperCase, lowerCase) = texto.toCharArray()
            .partition { it.isUpperCase() }
        return upperCase.isNotEmpty()
    }

    //Función que comprueba si en un texto hay almenos un caracter en minuscula
    private fun hasOneLowerCaseCharacter(texto: String): Boolean {
        val (lowerCase, otherCase) = texto.toCharArray()
            .partition { it.isLowerCase() }
        return lowerCase.isNotEmpty()
    }

    //Función que comprueba si en un texto hay almenos un caracter especial
    private fun hasOneSpecialCharacter(texto: String): Boolean {
        // Anything but a letter, digit or space counts, such as "_" or "!". Accented letters like
        // "é" also count, since the range is only a–z.
        val patern = "[^a-z0-9 ]"
            val patron = Pattern.compile(patern, Pattern.CASE_INSENSITIVE);
            val matcher = patron.matcher(texto);
            return matcher.find();
    }

    //Función que comprueba si en un texto hay almenos un númerp
    private fun hasOneNumber(texto: String): Boolean {
           return Pattern.compile(".*[0-9].*", Pattern.CASE_INSENSITIVE).matcher(texto).find()
    }

    fun changeEditTextPasswordConfiguration(et: EditText, ib: ImageButton) {
        // Saved so the cursor can be put back after the input type and style change.
        val pos: Int = et.selectionStart
        // 0x81 = text password, 0x91 = visible text password
        if (et.inputType == 0x00000081) {
            // Only the visible branch clears this. Setting a password input type reinstalls the
            // masking transformation on its own.
            et.transformationMethod = null
            et.inputType = 0x00000091
            ib.setImageDrawable(
                ContextCompat.getDrawable(
                    ib.context,
                    R.drawable.ic_visibility
                )
            )
        } else {
            et.inputType = 0x00000081
            ib.setImageDrawable(
                ContextCompat.getDrawable(
                    ib.context,
                    R.drawable.ic_visibility_off
                )
            )
        }
        // Changing inputType can swap the typeface, so the style is reapplied to make both states
        // look the same.
        et.setTextAppearance(R.style.ATFormXSBlackLabel)
        et.setSelection(pos)
    }
}
