package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.config.ConfigModule
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

/**
 * Reads one module of the remote config. A value counts only while the module is visible to the
 * logged-in user (its visibility tags against the user's stored visibility).
 */
abstract class BaseConfigProvider @JvmOverloads constructor(handler: ConfigHandler? = null) {
    private val configHandler: ConfigHandler? = handler ?: ConfigHandler.getInstance()

    protected val baseConfigTag: String = javaClass.simpleName

    abstract fun moduleName(): String

    fun getModule(): ConfigModule = getModule(moduleName())

    fun getModule(name: String): ConfigModule =
        configHandler?.getModule(name) ?: com.velsazo.mijnstucommapp.models.config.EmptyModule()

    val module: ConfigModule
        @JvmName("module") get() = getModule()

    open fun isEnabled(): Boolean = isVisible(getModule())

    protected fun isVisible(module: ConfigModule): Boolean {
        val storage = SharedPreferencesLocalStorage.getInstance()
        return module.isVisibleFor(storage?.currentVisibility ?: emptySet())
    }

    @JvmOverloads
    fun getBooleanWithVisibilityCheck(key: String, default: Boolean = false): Boolean {
        val module = getModule()
        if (!isVisible(module)) return false
        return module.value(key)?.toBoolean() ?: default
    }

    /** The "#RRGGBB" value under key as a colour, or the fallback when absent or unreadable. */
    protected fun getColorWithVisibilityCheck(key: String, fallback: Int): Int {
        val value = getStringWithVisibilityCheck(key)
        return try {
            if (value.isEmpty()) fallback else android.graphics.Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    fun getStringWithVisibilityCheck(key: String): String {
        val module = getModule()
        if (!isVisible(module)) return ""
        return module.value(key) ?: ""
    }
}
