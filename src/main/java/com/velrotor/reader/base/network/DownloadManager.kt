/*
 * Downloads a catalog's page files into app storage, making one blocking request per page.
 */
package com.velrotor.reader.base.network

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Catalog
import java.io.File

class DownloadManager {

    /** Fetches each page of [catalog] into files/<customer>/<catalog>/<page number>. */
    fun download(catalog: Catalog) {
        val dir = File(ContextHolder.getInstance().getContext().filesDir, "${catalog.customer}/${catalog.name}")
        dir.mkdirs()
        for (page in catalog.pages) {
            // Each page overwrites its file; a failed request throws and leaves the earlier pages
            // written.
            File(dir, page.number.toString()).writeBytes(OkHttpFactory.getInstance().fetch(URLHelper.completeUrl(page.url)))
        }
    }
}
