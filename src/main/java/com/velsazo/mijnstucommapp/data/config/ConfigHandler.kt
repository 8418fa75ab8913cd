/*
 * Keeps the remote config in memory and mirrors it as JSON in the private "remote_config"
 * preferences. Construction reads the stored JSON back, or starts from an empty Config when none
 * is stored. storeNewConfig swaps the config in memory and writes its JSON, and getModule answers
 * from memory. init creates the instance; getInstance and instance return null until it has run.
 */
package com.velsazo.mijnstucommapp.data.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.config.ConfigModule

/**
 * Keeps the remote config that the splash screen fetched, and stores it so that the next start
 * has it before the fetch returns.
 */
class ConfigHandler private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
    /**
     * Must stay below preferences, because readStoredConfig uses preferences while the object is
     * being built.
     */
    private var config: Config = readStoredConfig()

    private fun readStoredConfig(): Config {
        val stored = preferences.getString(KEY_CONFIG, null) ?: return Config(emptyMap<String, Any>())
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        return Config(Gson().fromJson<Map<String, Any?>>(stored, type))
    }

    fun storeNewConfig(newConfig: Config) {
        config = newConfig
        // apply writes in the background, so getModule sees the new config before it reaches disk.
        preferences.edit().putString(KEY_CONFIG, newConfig.toJson()).apply()
    }

    fun getModule(name: String): ConfigModule = config.getModule(name)

    companion object {
        private const val KEY_CONFIG = "config"
        private var handler: ConfigHandler? = null

        @JvmStatic
        fun init(context: Context) {
            // The application context keeps the handler from holding an activity. A second call
            // replaces the handler and reads the stored config again.
            handler = ConfigHandler(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): ConfigHandler? = handler

        val instance: ConfigHandler?
            @JvmName("instance") get() = handler
    }
}
