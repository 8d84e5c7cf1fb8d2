/*
 * Replaces, in call order, every literal occurrence of each key, so a later with() also sees text
 * inserted by an earlier one.
 */
package com.velrotor.reader.base.utils

/** Fills the placeholders of a template: Replace.`in`(template).with(key, value).result(). */
class Replace private constructor(private var text: String) {

    fun with(key: String, value: String): Replace {
        text = text.replace(key, value)
        return this
    }

    fun result() = text

    companion object {
        @JvmStatic
        fun `in`(template: String) = Replace(template)
    }
}
