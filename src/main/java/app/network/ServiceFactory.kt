/*
 * Builds an API client for one of five backend types. Every type shares the client from
 * HttpClientHolder, logs full request and response bodies, and adds an app-info interceptor
 * carrying the app name and environment type; the types then differ in base URL and extra
 * interceptors. EXPLORER and TERRA add a token interceptor with a locale tag plus an
 * authenticator, ACTIVE_CAMPAIGN adds its own interceptor, and CONFIG and DEMO_APP_LOGIN add
 * nothing more.
 */
package app.network

import android.content.Context
import androidx.core.os.ConfigurationCompat
import api.ApiClient
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import interceptors.ActiveCampaignInterceptor
import interceptors.AppInfoInterceptor
import interceptors.ExplorerAuthInterceptor
import interceptors.ExplorerAuthenticator
import interceptors.TerraAuthInterceptor
import interceptors.TerraAuthenticator
import okhttp3.logging.HttpLoggingInterceptor
import app.util.AppEnvironment
import app.util.EnvironmentSettings
import java.util.Locale

object ServiceFactory {
    private fun getLocaleTag(context: Context): String {
        val locale: Locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        // Reads the first configured locale and passes only an exact nl-NL match; nl-BE or plain
        // nl, for example, become en-GB.
        return if (locale.toLanguageTag() == "nl-NL") "nl-NL" else "en-GB"
    }

    /**
     * context supplies both the app name string and the locale for the tag.
     */
    fun create(type: ServiceType, context: Context): ApiClient {
        val retrofit = ApiClient.Builder()
            .client(HttpClientHolder.instance.client())
            .logLevel(HttpLoggingInterceptor.Level.BODY)
        val appName = context.resources.getString(R.string.app_name)
        // The chained results are discarded, so each branch relies on the builder calls changing
        // the builder held in retrofit itself.
        when (type) {
            ServiceType.EXPLORER -> {
                retrofit.baseUrl(EnvironmentSettings.getExplorerUrl())
                    .addInterceptor(AppInfoInterceptor(appName, AppEnvironment.environmentType))
                    .addInterceptor(ExplorerAuthInterceptor(EnvironmentSettings.getExplorerToken(), getLocaleTag(context)))
                    .authenticator(ExplorerAuthenticator(context))
            }
            // Unlike EXPLORER, TERRA's token interceptor also receives the shared-preferences
            // storage instance, and its authenticator takes no context.
            ServiceType.TERRA -> {
                retrofit.baseUrl(EnvironmentSettings.getTerraUrl())
                    .addInterceptor(AppInfoInterceptor(appName, AppEnvironment.environmentType))
                    .addInterceptor(TerraAuthInterceptor(
                        EnvironmentSettings.getTerraToken(),
                        SharedPreferencesLocalStorage.getInstance(),
                        getLocaleTag(context)))
                    .authenticator(TerraAuthenticator())
            }
            ServiceType.ACTIVE_CAMPAIGN -> {
                retrofit.baseUrl(EnvironmentSettings.getActiveCampaignUrl())
                    .addInterceptor(AppInfoInterceptor(appName, AppEnvironment.environmentType))
                    .addInterceptor(ActiveCampaignInterceptor())
            }
            ServiceType.CONFIG -> {
                retrofit.baseUrl(EnvironmentSettings.getConfigUrl())
                    .addInterceptor(AppInfoInterceptor(appName, AppEnvironment.environmentType))
            }
            ServiceType.DEMO_APP_LOGIN -> {
                retrofit.baseUrl("https://functions.example/")
                    .addInterceptor(AppInfoInterceptor(appName, AppEnvironment.environmentType))
            }
        }
        return retrofit.build()
    }

    enum class ServiceType {
        EXPLORER, TERRA, ACTIVE_CAMPAIGN, CONFIG, DEMO_APP_LOGIN
    }
}
