/*
 * Serializable contract pairing a search query string with its list of results.
 */
package com.velrotor.reader.model.content.search

import com.velrotor.reader.base.model.SearchResult

import java.io.Serializable

interface SearchResultSet : Serializable {
    fun getQuery(): String
    fun getResults(): List<SearchResult>
}
