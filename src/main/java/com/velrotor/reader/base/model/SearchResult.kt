/*
 * Declares a serializable search result with no members.
 */
package com.velrotor.reader.base.model

import java.io.Serializable

class SearchResult : Serializable
