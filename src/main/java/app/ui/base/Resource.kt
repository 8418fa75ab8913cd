package app.ui.base

/** A loading state with its data, or the error that ended it (error.code names the error kind). */
data class Resource<T>(
    val status: ResourceStatus,
    val data: T? = null,
    val error: Error? = null
) {
    enum class ResourceStatus { LOADING, SUCCESS, ERROR, SHOW_PLACEHOLDER }

    data class Error(val code: String, val message: String? = null)
}
