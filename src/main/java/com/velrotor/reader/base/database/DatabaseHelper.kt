/*
 * Keeps catalogs, their pages, teasers and template packages in one SQLite file and offers typed
 * reads and writes. Every read goes through query, which maps each cursor row with a lambda and
 * closes the cursor. getInstance gives one helper per application context, which ContextHolder
 * must already hold.
 */
package com.velrotor.reader.base.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.AbstractCatalogData.PartialContent
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.TemplatePackage

/** The app's database: catalogs with their pages, teasers with their versions, template packages. */
class DatabaseHelper private constructor(private val context: Context) : SQLiteOpenHelper(context, "reader.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Keyed by customer and catalog, so a second save of the same edition replaces the row.
        db.execSQL("CREATE TABLE catalogs (customer TEXT, catalog TEXT, date TEXT, partial_content TEXT, spread_version INTEGER, PRIMARY KEY (customer, catalog))")
        // Has no key, so saveCatalog deletes a catalog's pages before inserting; otherwise they
        // would pile up.
        db.execSQL("CREATE TABLE pages (customer TEXT, catalog TEXT, number INTEGER, url TEXT, blank INTEGER)")
        // Keyed by customer, catalog and id, so a teaser saved again with a new version overwrites
        // the old row.
        db.execSQL("CREATE TABLE teasers (customer TEXT, catalog TEXT, id TEXT, version INTEGER, data TEXT, PRIMARY KEY (customer, catalog, id))")
        db.execSQL("CREATE TABLE template_packages (customer TEXT, name TEXT, version TEXT, details TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The newest stored teaser version of the catalog; 0 when it has none. */
    fun getTeaserVersion(customer: String, catalog: String) =
        query("SELECT MAX(version) FROM teasers WHERE customer = ? AND catalog = ?", arrayOf(customer, catalog)) { it.getInt(0) }[0]

    fun saveTeaser(customer: String, catalog: String, id: String, version: Int, data: String) {
        writableDatabase.insertWithOnConflict("teasers", null, ContentValues().apply {
            put("customer", customer); put("catalog", catalog); put("id", id); put("version", version); put("data", data)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getCatalog(customer: String, catalog: String): Catalog? {
        val args = arrayOf(customer, catalog)
        // Pages are read first and copied into each catalog row's own list, in page-number order.
        val pages = query("SELECT number, url, blank FROM pages WHERE customer = ? AND catalog = ? ORDER BY number", args) {
            Catalog.Page(it.getInt(0), it.getString(1), it.getInt(2) != 0)
        }
        // Null when no catalog row exists, even if pages are stored for it.
        return query("SELECT date, partial_content, spread_version FROM catalogs WHERE customer = ? AND catalog = ?", args) {
            // valueOf throws on a stored name that is not a PartialContent constant; saveCatalog
            // stores the enum's name.
            Catalog(customer, catalog, it.getString(0), PartialContent.valueOf(it.getString(1)), it.getInt(2), pages.toMutableList())
        }.firstOrNull()
    }

    /** Stores the catalog and replaces its pages. */
    fun saveCatalog(catalog: Catalog) {
        val db = writableDatabase
        // One transaction: if any step throws, endTransaction rolls back without
        // setTransactionSuccessful, and the old catalog and pages stay.
        db.beginTransaction()
        try {
            db.insertWithOnConflict("catalogs", null, ContentValues().apply {
                put("customer", catalog.customer); put("catalog", catalog.name); put("date", catalog.getDate())
                put("partial_content", catalog.partialContent.name); put("spread_version", catalog.spreadVersion)
            }, SQLiteDatabase.CONFLICT_REPLACE)
            db.delete("pages", "customer = ? AND catalog = ?", arrayOf(catalog.customer, catalog.name))
            for (page in catalog.pages) {
                db.insert("pages", null, ContentValues().apply {
                    put("customer", catalog.customer); put("catalog", catalog.name)
                    // The Boolean is stored as 1 or 0; getCatalog reads any non-zero value as
                    // blank.
                    put("number", page.number); put("url", page.url); put("blank", page.blank)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getTemplatePackages() = query("SELECT customer, name, version, details FROM template_packages ORDER BY customer, name", null) {
        TemplatePackage(it.getString(0), it.getString(1), it.getString(2), it.getString(3))
    }

    /**
     * Reads until moveToNext is false, or until row returns null, since generateSequence ends at
     * the first null.
     */
    private fun <T> query(sql: String, args: Array<String>?, row: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, args).use { cursor -> generateSequence { if (cursor.moveToNext()) row(cursor) else null }.toList() }

    companion object {
        private var instance: DatabaseHelper? = null

        /** The one helper of the running app. */
        @JvmStatic
        @Synchronized
        fun getInstance(): DatabaseHelper {
            val context = ContextHolder.getInstance().getContext()
            // Reuses the helper only when it was made for the same context object; otherwise a new
            // one replaces it. Synchronized, so concurrent callers share one helper.
            return instance?.takeIf { it.context === context } ?: DatabaseHelper(context).also { instance = it }
        }

        @JvmStatic
        fun getDatabaseHelper() = getInstance()
    }
}
