/*
 * Fetches newer teaser data for a provisional catalog and refreshes the stored catalog.
 * updateTeasers compares the stored teaser version with the provisional content version and
 * returns 0 at once when nothing newer is available. Otherwise it maps the version returned by
 * loadTeasers to a mask. A newer version adds 2 to the mask. For a fully stored catalog it also
 * strips blank pages when the spread version advanced, then saves the catalog, passes it to
 * DownloadManager and clears ArticleDataHolder.
 */
package com.velrotor.reader.model.network

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AbstractCatalogData
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.base.utils.Logging
import io.reactivex.Single

class UpdateTeasersAndCatalogTask (
    private val provisional: ProvisionalItem,
    private val teaserRepository: TeaserRepository
) {
    private val db: DatabaseHelper by lazy {
        DatabaseHelper.getInstance()
    }

    private fun removeBlankPages(catalog: Catalog) {
        // hasBlankPages is checked first, so removeBlankPages only runs when there is something to
        // remove, and the log line needs both calls to return true.
        if (catalog.hasBlankPages() && catalog.removeBlankPages()) {
            Logging.log(this, "Some blank pages removed")
        }
    }

    private fun updateCatalog(catalog: Catalog) {
        DatabaseHelper.getInstance().saveCatalog(catalog)
        DownloadManager().download(catalog)
        ArticleDataHolder.getInstance().clear()
    }

    fun updateTeasers(): Single<Int> {
        var dataMask = 0
        val customer = provisional.customer
        val catalogName = provisional.catalog
        val currentVersion = db.getTeaserVersion(customer, catalogName)
        // A stored version of 0 returns the empty mask without making any request.
        if (currentVersion == 0) return Single.just(dataMask)
        val newVersion = provisional.contentVersion
        if (newVersion == null || newVersion.toInt() <= currentVersion) {
            return Single.just(dataMask)
        }
        Logging.log(this, "UpdateTeasersTask, catalog=$catalogName")
        try {
            Thread.sleep(2000)

            // Only exceptions thrown while building this Single reach the catch below, and errors
            // emitted later by loadTeasers travel through the Single. Example: stored 5,
            // provisional 7 and loaded 7 give a mask of 2, while loaded 5 gives 0.
            return teaserRepository.loadTeasers(customer, catalogName, currentVersion).map { version ->
                if (version > currentVersion) {
                    val catalog = db.getCatalog(customer, catalogName)
                    if (catalog != null && catalog.partialContent == AbstractCatalogData.PartialContent.Full) {
                        if (provisional.spreadVersion > catalog.spreadVersion) {
                            removeBlankPages(catalog)
                        }
                        updateCatalog(catalog)
                    }
                    Logging.log(this, "Teaser data updated from $currentVersion to $version")
                    dataMask = dataMask or 2
                } else {
                    // We did get a response, but everything is still the same version as before
                    Logging.log(this, "No new teasers, version=$currentVersion")
                }
                dataMask
            }
        } catch (e: Exception) {
            Logging.logException(e, UpdateTeasersAndCatalogTask::class.java)
            return Single.error(e)
        }
    }
}
