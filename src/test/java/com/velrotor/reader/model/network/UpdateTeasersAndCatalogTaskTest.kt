/*
 * Tests when updating a stored issue's teasers also refreshes its stored catalog, page files and
 * cached article data. A local server records every path and answers the teaser request, keyed on
 * the stored teaser version 5, with serverVersion, or with a 500 when that is null. It serves each
 * page as "page N" and fails everything else. update runs the task for an item with the given
 * content and spread versions, and storeTeasersAndCatalog seeds a version-5 teaser, a two-page
 * catalog and one cached article.
 */
package com.velrotor.reader.model.network

import com.velrotor.reader.answer
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AbstractCatalogData.PartialContent
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.contentServer
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class UpdateTeasersAndCatalogTaskTest {

    private val db = DatabaseHelper.getInstance()
    /**
     * The server records paths on its own thread, hence the synchronized add.
     */
    private val paths = mutableListOf<String>()
    /**
     * Null turns the teaser request into a 500 so the failure path can be tested.
     */
    private var serverVersion: Int? = 7
    private val server: MockWebServer = contentServer { path ->
        synchronized(paths) { paths.add(path) }
        when {
            path.startsWith("/teasers/agderposten/2026-12-12?version=5") && serverVersion != null ->
                answer("""{"version": $serverVersion, "teasers": [{"id": "t9", "version": $serverVersion, "title": "New"}]}""")
            path.startsWith("/pages/") -> answer("page " + path.substringAfterLast('/'))
            else -> answer("", 500)
        }
    }

    /**
     * By default, content version 7 is newer than the stored teaser version 5, and spread version
     * 2 is newer than the catalog's stored 1.
     */
    private fun update(contentVersion: String? = "7", spreadVersion: Int = 2) =
        UpdateTeasersAndCatalogTask(ProvisionalItem("agderposten", "2026-12-12", contentVersion, spreadVersion),
                TeaserRepository(CacheApi(OkHttpFactory.getInstance()), db)).updateTeasers()

    private fun storeTeasersAndCatalog(partialContent: PartialContent = PartialContent.Full) {
        db.saveTeaser("agderposten", "2026-12-12", "t1", 5, "{}")
        // Page 2 carries the true flag; a full catalog drops it when the spread version is newer
        // and keeps it otherwise.
        db.saveCatalog(Catalog("agderposten", "2026-12-12", "2026-12-12", partialContent, 1,
                mutableListOf(Catalog.Page(1, "pages/1", false), Catalog.Page(2, "pages/2", true))))
        ArticleDataHolder.getInstance()["a1"] = "cached"
    }

    private fun storedPages() = db.getCatalog("agderposten", "2026-12-12")!!.pages.map { it.number }

    /**
     * Downloaded pages are written under the app's files directory by publication, date and page
     * number.
     */
    private fun pageFile(number: Int) = File(ContextHolder.getInstance().getContext().filesDir, "agderposten/2026-12-12/$number")

    @Test
    fun noStoredTeasersOrNoNewerContentAsksNothing() {
        // Without a stored teaser there is nothing to compare, so the result is 0; a null or equal
        // content version also gives 0, and none of the three cases contacts the server.
        assertEquals(0, update().blockingGet())
        db.saveTeaser("agderposten", "2026-12-12", "t1", 5, "{}")
        assertEquals(0, update(contentVersion = null).blockingGet())
        assertEquals(0, update(contentVersion = "5").blockingGet())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun newerTeasersAreStoredAndTheFullCatalogIsUpdated() {
        storeTeasersAndCatalog()
        // The result 2 comes with both a teaser and a catalog change: stored page 2 is removed,
        // only page 1 is fetched, and the cached article data is cleared.
        assertEquals(2, update().blockingGet())
        assertEquals(7, db.getTeaserVersion("agderposten", "2026-12-12"))
        assertEquals(listOf(1), storedPages())
        assertEquals("page 1", pageFile(1).readText())
        assertFalse(pageFile(2).exists())
        assertEquals(0, ArticleDataHolder.getInstance().size)
    }

    @Test
    fun blankPagesStayWhenTheSpreadVersionIsNotNewer() {
        storeTeasersAndCatalog()
        // Spread version 1 is not newer than the catalog's, so page 2 stays and is downloaded too.
        assertEquals(2, update(spreadVersion = 1).blockingGet())
        assertEquals(listOf(1, 2), storedPages())
        assertEquals("page 2", pageFile(2).readText())
    }

    @Test
    fun partialCatalogIsNeitherSavedNorDownloaded() {
        storeTeasersAndCatalog(PartialContent.Partial)
        assertEquals(2, update().blockingGet())
        assertEquals(listOf(1, 2), storedPages())
        // A partial catalog is left untouched: only the teaser request goes out, and the cached
        // article stays.
        assertEquals(listOf("/teasers/agderposten/2026-12-12?version=5"), paths)
        assertEquals(1, ArticleDataHolder.getInstance().size)
    }

    @Test
    fun sameServerVersionChangesNothing() {
        serverVersion = 5
        storeTeasersAndCatalog()
        // A server version equal to the stored 5 counts as no change, giving 0 and leaving the
        // catalog as it was.
        assertEquals(0, update().blockingGet())
        assertEquals(listOf(1, 2), storedPages())
    }

    @Test
    fun failingRequestEndsInAnError() {
        serverVersion = null
        db.saveTeaser("agderposten", "2026-12-12", "t1", 5, "{}")
        // test().await() waits for the stream to end, and the 500 answer surfaces as an
        // IOException rather than a result.
        update().test().await().assertError(IOException::class.java)
    }
}
