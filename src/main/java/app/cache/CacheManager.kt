package app.cache

import app.data.repository.BaseViewModel

/** Clears the answers that the repositories keep in memory. */
class CacheManager private constructor() {
    fun clear() = BaseViewModel.clearCache()

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
