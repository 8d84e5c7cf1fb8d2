package com.velrotor.reader.base.model

import java.util.concurrent.TimeUnit

/** An article read aloud; a page of -1 means it is on no page. */
data class NarratedArticle(val title: String, val page: Int, val author: String?, val category: String?,
                           val duration: Long, val durationUnit: TimeUnit, val imageUrl: String?,
                           val imageSignature: String?, val audioUrl: String)
