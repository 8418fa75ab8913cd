package repository

import androidx.lifecycle.MutableLiveData
import api.CardsService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.user.Cards
import resource.Resource

/** The user's cards. An earlier answer is reused unless a refresh asks for a new one. */
class DataRepository private constructor() : BaseViewModel() {

    fun fetchCards(showProgress: Boolean): MutableLiveData<Resource<Cards>> {
        val liveData = MutableLiveData<Resource<Cards>>()
        executeWithCache(ServiceLocator.getInstance().explorer(CardsService::class.java).getCards(), liveData, !showProgress)
        return liveData
    }

    companion object {
        private val instance = DataRepository()

        @JvmStatic
        fun getInstance(): DataRepository = instance
    }
}
