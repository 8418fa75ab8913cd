package image

import com.bumptech.glide.request.RequestOptions

/** Glide options shared by the app's remote images. */
object ImageLoadOptions {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions().centerCrop()
}
