/*
 * Receives a card tap with its article, or a play-all tap.
 */
package com.velrotor.reader.audio.ui

import com.velrotor.reader.base.model.NarratedArticle

interface NarratedArticlesItemCallback {

    fun onNarratedArticleClicked(narratedArticle: NarratedArticle)

    fun onPlayAllClicked()

}
