/*
 * Resolves environment-specific endpoints and tokens from string and integer resources. Each
 * getter switches on AppEnvironment.environmentType. ACCEPTATION and PRODUCTION have their own
 * resources, and any other value falls through to the test resources. Only the explorer URL comes
 * from remote configuration instead of resources.
 */
package app.util

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings
import java.util.Locale

object EnvironmentSettings : BaseAppUtils() {

    @JvmStatic
    fun getActiveCampaignUrl(): String {
        return getResources().getString(R.string.active_campaign_url)
    }

    @JvmStatic
    fun getConfigUrl(): String {
        // Each config URL resource is a format string filled with that environment's integer CDN
        // config id. Locale.ENGLISH keeps the number in ASCII digits whatever the device locale.
        return when (AppEnvironment.environmentType) {
            EnvironmentType.ACCEPTATION -> {
                String.format(Locale.ENGLISH, getResources().getString(R.string.config_url_acc), getResources().getInteger(R.integer.cdn_config_id_acc))
            }
            EnvironmentType.PRODUCTION -> {
                String.format(Locale.ENGLISH, getResources().getString(R.string.config_url), getResources().getInteger(R.integer.cdn_config_id))
            }
            else -> {
                String.format(Locale.ENGLISH, getResources().getString(R.string.config_url_test), getResources().getInteger(R.integer.cdn_config_id_test))
            }
        }
    }

    @JvmStatic
    fun getExplorerToken(): String {
        // Uses the same three-way switch as getConfigUrl, so an unrecognised environment gets the
        // test token instead of failing.
        return when (AppEnvironment.environmentType) {
            EnvironmentType.ACCEPTATION -> {
                getResources().getString(R.string.explorer_token_acc)
            }
            EnvironmentType.PRODUCTION -> {
                getResources().getString(R.string.explorer_token)
            }
            else -> {
                getResources().getString(R.string.explorer_token_test)
            }
        }
    }

    @JvmStatic
    fun getExplorerUrl(): String {
        val explorerUrl = ConfigProviderSettings().explorerUrl()
        // An empty configured value is replaced by a fixed placeholder host, so callers always
        // receive a non-empty URL string.
        return if (explorerUrl.isEmpty()) {
            // return url which doesn't exist
            "https://not-existing-url"
        } else {
            explorerUrl
        }
    }

    @JvmStatic
    fun getTerraToken(): String {
        // getTerraUrl uses the same switch, so a token and URL read under one environment type
        // belong together.
        return when (AppEnvironment.environmentType) {
            EnvironmentType.ACCEPTATION -> {
                getResources().getString(R.string.terra_token_acc)
            }
            EnvironmentType.PRODUCTION -> {
                getResources().getString(R.string.terra_token)
            }
            else -> {
                getResources().getString(R.string.terra_token_test)
            }
        }
    }

    @JvmStatic
    fun getTerraUrl(): String {
        return when (AppEnvironment.environmentType) {
            EnvironmentType.ACCEPTATION -> {
                getResources().getString(R.string.terra_url_acc)
            }
            EnvironmentType.PRODUCTION -> {
                getResources().getString(R.string.terra_url)
            }
            else -> {
                getResources().getString(R.string.terra_url_test)
            }
        }
    }

}
