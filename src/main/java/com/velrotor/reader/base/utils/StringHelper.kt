/*
 * Upper-cases only the first character; an empty string comes back unchanged.
 */
package com.velrotor.reader.base.utils

object StringHelper {

    @JvmStatic
    fun capitalize(text: String) = text.replaceFirstChar { it.uppercase() }
}
