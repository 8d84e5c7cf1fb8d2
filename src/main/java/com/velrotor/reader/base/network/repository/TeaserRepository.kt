package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.api.CacheApi
import io.reactivex.Single

class TeaserRepository(private val cacheApi: CacheApi, private val databaseHelper: DatabaseHelper) {

    /**
     * Asks the content server for the catalog's teasers newer than [version], stores them with
     * their versions and emits the version that the server has.
     */
    fun loadTeasers(customer: String, catalog: String, version: Int): Single<Int> = Single.fromCallable {
        // Runs at subscription and blocks the subscribing thread on the network.
        val answer = cacheApi.getTeasers(customer, catalog, version)
        val teasers = answer.getJSONArray("teasers")
        for (i in 0 until teasers.length()) {
            val teaser = teasers.getJSONObject(i)
            // Stored by id, replacing an older copy; the teaser's full JSON is kept as data.
            databaseHelper.saveTeaser(customer, catalog, teaser.getString("id"), teaser.getInt("version"), teaser.toString())
        }
        // A missing version fails the Single after the teasers are already stored.
        answer.getInt("version")
    }
}
