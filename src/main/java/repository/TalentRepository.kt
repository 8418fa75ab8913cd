package repository

import api.TalentService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import network.NetworkResponse
import network.ResponseCallback
import resource.Resource

/**
 * The talent questionnaire, the user's submitted answers and the matches the backend computes from
 * them, one match, and contact requests for a match.
 */
class TalentRepository {
    private fun service() = ServiceLocator.getInstance().explorer(TalentService::class.java)

    private val storage: SharedPreferencesLocalStorage? get() = SharedPreferencesLocalStorage.getInstance()

    /** The logged-in account (its user name). */
    val accountId: String get() = storage?.username.orEmpty()

    fun getAccessToken(): String = storage?.accessToken.orEmpty()

    /** True once this account's wizard answers reached the backend. */
    val talentProfileSubmittedToApi: Boolean get() = submittedAccounts.contains(accountId)

    fun fetchSteps(callback: (NetworkResponse<List<Step>>) -> Unit) {
        service().getSteps().enqueue(ResponseCallback { callback(it) })
    }

    /** Sends the wizard's answers; once they are taken, [talentProfileSubmittedToApi] holds for this account. */
    fun submitProfile(profile: Profile, callback: (NetworkResponse<Any>) -> Unit) {
        val account = accountId
        service().submitProfile(profile.toMap()).enqueue(ResponseCallback {
            if (it.isSuccess) submittedAccounts.add(account)
            callback(it)
        })
    }

    /** The vacancies the backend matched to the submitted answers, best first. */
    fun fetchMatches(callback: (NetworkResponse<List<Match>>) -> Unit) {
        service().getMatches().enqueue(ResponseCallback { callback(it) })
    }

    /** Emits loading, then the match or its error. */
    fun fetchVacancy(id: String): Flow<Resource<Match>> = callbackFlow {
        trySend(Resource.loading())
        service().getMatch(id).enqueue(ResponseCallback { trySend(Resource(it)); close() })
        awaitClose()
    }

    /** Sends a contact request for the account; the answer is not waited for. */
    fun submitContact(accountId: String, matchId: String, contact: VacancyContact) {
        service().submitContact(null, accountId, matchId, contact).enqueue(ResponseCallback { })
    }

    fun submitTalentContact(accessToken: String, matchId: String, contact: VacancyContact, callback: (NetworkResponse<Any>?) -> Unit) {
        service().submitContact("Bearer $accessToken", null, matchId, contact).enqueue(ResponseCallback { callback(it) })
    }

    companion object {
        private val submittedAccounts = HashSet<String>()
    }
}
