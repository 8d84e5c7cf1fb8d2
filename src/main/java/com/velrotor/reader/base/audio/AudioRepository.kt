/*
 * Turns the content server's narrated-article JSON into NarratedArticle objects for the kiosk
 * screen. Of its constructor parameters it keeps only cacheApi.
 */
package com.velrotor.reader.base.audio

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class AudioRepository(databaseHelper: DatabaseHelper, podcastDaoHelper: PodcastDaoHelper, appResources: AppResources,
                      teaserRepository: TeaserRepository, private val cacheApi: CacheApi, audioPreferences: AudioPreferences) {

    /** The customer's narrated articles from the content server, at most [amount]. */
    fun getTeasers(customer: String, amount: Int): Single<List<NarratedArticle>> = Single.fromCallable {
        // Runs on the subscriber's thread when the Single is subscribed; network or JSON failures
        // become the Single's error.
        val articles = cacheApi.getNarratedArticles(customer, amount)
        List(articles.length()) { i ->
            val json = articles.getJSONObject(i)
            // title, duration and audioUrl are required and throw when absent. optString gives ""
            // for a missing author, category or image, and a missing page becomes -1. Duration is
            // in milliseconds, and a relative audioUrl gets the server base.
            NarratedArticle(json.getString("title"), json.optInt("page", -1), json.optString("author"),
                    json.optString("category"), json.getLong("duration"), TimeUnit.MILLISECONDS,
                    json.optString("imageUrl"), json.optString("imageSignature"),
                    URLHelper.completeUrl(json.getString("audioUrl")))
        }
    }
}
