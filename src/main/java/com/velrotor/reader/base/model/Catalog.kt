package com.velrotor.reader.base.model

/** One edition of a customer's catalog, with its pages. */
class Catalog(val customer: String, val name: String, private val date: String, partialContent: PartialContent,
              var spreadVersion: Int, val pages: MutableList<Page>) : AbstractCatalogData(partialContent) {

    /** The edition's date, yyyy-MM-dd. */
    fun getDate() = date

    /**
     * removeBlankPages edits this same list in place, after which this returns false.
     */
    fun hasBlankPages() = pages.any { it.blank }

    /** True when it removed any page. */
    fun removeBlankPages() = pages.removeAll { it.blank }

    class Page(val number: Int, val url: String, val blank: Boolean)
}
