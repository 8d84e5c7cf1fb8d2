package com.velrotor.reader.base.model

/**
 * PartialContent names are stored in the database, so renaming a constant breaks reading saved
 * catalogs.
 */
abstract class AbstractCatalogData(var partialContent: PartialContent) {

    /** Whether the whole catalog is stored, or only a part of it. */
    enum class PartialContent { Full, Partial }
}
