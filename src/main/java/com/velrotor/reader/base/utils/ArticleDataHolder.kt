package com.velrotor.reader.base.utils

/** The in-memory article cache, by article id. */
class ArticleDataHolder private constructor() : HashMap<String, Any>() {

    companion object {
        /**
         * Made with the class, and every caller shares this one map.
         */
        private val instance = ArticleDataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
