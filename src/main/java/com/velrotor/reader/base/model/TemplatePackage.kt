/*
 * Holds one template package row as DatabaseHelper reads it, with a Java-style getter for each
 * field.
 */
package com.velrotor.reader.base.model

/** A downloaded package of page templates. */
class TemplatePackage(private val customer: String, private val name: String, private val version: String,
                      private val details: String) {
    fun getCustomer() = customer
    fun getName() = name
    fun getVersion() = version
    fun getDetails() = details
}
