package app.util

import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

/** Signs the Microsoft account out once the sign-in client is created. */
class LogoutHelperCallback : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    override fun onCreated(application: ISingleAccountPublicClientApplication) {
        application.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() = Unit

            override fun onError(exception: MsalException) =
                Logger.logError("LogoutHelperCallback_onSignOut() - ${exception.message}", exception)
        })
    }

    override fun onError(exception: MsalException) =
        Logger.logError("LogoutHelperCallback_onCreated() - ${exception.message}", exception)
}
