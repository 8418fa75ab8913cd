/*
 * Supplies the pieces of an app share action: a content Uri for the launcher icon, store links and
 * the share message text. The icon is decoded from resources and written as a PNG into the
 * app-specific external pictures folder. It is handed out through FileProvider under the package
 * name plus .utils.provider, which has to match a declared provider authority. Store URLs come
 * from ConfigProviderSettings or from a Google Play resource template filled with the package
 * name.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.text.Html
import android.text.Spanned
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object ShareUtils : BaseAppUtils() {

    /**
     * Built once, when the object is first used.
     */
    private val authority = context.packageName + ".utils.provider"

    /**
     * Writes the launcher icon as a .png file to the app's external pictures directory.
     * @return content Uri of that file
     */
    fun createPublicLauncherIconUri(): Uri {
        val bitmap = BitmapFactory.decodeResource(BaseAppUtils.getResources(), R.drawable.ic_launcher)
        // The file name is fixed, so each call overwrites the same file.
        val imagePath: String = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/velsazo_launcher_icon.png"

        val file = File(imagePath)
        try {
            val fileOutputStream: OutputStream = FileOutputStream(file)
            try {
                // Quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } catch (e: IOException) {

            val message = "shareUtils" + "createPublicLauncherIconUri: Issue creating a Bitmap" +
                    " for the share functionality." +
                    " Exception = $e"
            Logger.logError(message, Exception(message))
        }

        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * @return url for the app on the device OS
     */
    fun getStoreUrlAndroid(): String {
        val config = ConfigProviderSettings()
        return config.urlStoreAndroid()
    }

    fun getGooglePlayUrl(): String {
        val googlePlayUrl = ResourceUtils.getString(R.string.google_play_url)
        val packageName = PackageUtils.getPackageName()
        // String.format fills the resource's placeholder with the package name; Uri.parse followed
        // by toString returns the parsed text.
        val appStoreUrl = String.format(googlePlayUrl, packageName)
        return Uri.parse(appStoreUrl).toString()
    }

    fun getStoreUrlIOS(): String {
        val config = ConfigProviderSettings()
        return config.urlStoreIOS()
    }

    fun getShareMessage(title: String, description: String): Spanned {
        val header = resources.getString(R.string.share_via_header)
        val headerString = String.format(header, resources.getString(R.string.app_name))
        // The header is the share_via_header text with the app name inserted, then two line breaks
        // and the title and description in quotes. The whole string is parsed as HTML in legacy
        // mode, so markup inside title or description is interpreted.
        return HtmlCompat.fromHtml("$headerString<br><br>" + "\"" + title + " " + description + "\"", Html.FROM_HTML_MODE_LEGACY)
    }

}
