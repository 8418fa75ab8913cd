/*
 * Keeps a LiveData of whether a network is available. It is seeded from the active network at
 * creation and then updated from the default network callback. init must run before instance is
 * used. The helper is built with the application context, so it can outlive activities.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells whether the device has a network connection, and when that changes. */
class InternetHelper private constructor(context: Context) {
    private val connectivity = MutableLiveData(true)

    init {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity.value = manager.activeNetwork != null
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // postValue lets the callbacks set the value from any thread.
            override fun onAvailable(network: Network) = connectivity.postValue(true)
            override fun onLost(network: Network) = connectivity.postValue(false)
        })
    }

    fun observeConnectivity(): LiveData<Boolean> = connectivity

    companion object {
        var instance: InternetHelper? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            instance = InternetHelper(context.applicationContext)
        }
    }
}
