package com.velsazo.mijnstucommapp.data.repository

import androidx.lifecycle.MutableLiveData
import api.SurveyService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.feedback.FeedbackSurvey
import com.velsazo.mijnstucommapp.models.survey.Survey
import network.NetworkResponse
import network.ResponseCallback
import resource.Resource

/** The user's surveys, a survey's questions (a given one or the default one) and sending the answers. */
class SurveyRepository : BaseViewModel() {
    private fun service() = ServiceLocator.getInstance().explorer(SurveyService::class.java)

    fun loadSurveys(force: Boolean): MutableLiveData<Resource<List<Survey>>> =
        MutableLiveData<Resource<List<Survey>>>().also { executeWithCache(service().getSurveys(), it, !force) }

    /** The survey with its questions; a null id asks for the default survey. */
    fun loadSurvey(id: String?, callback: (NetworkResponse<FeedbackSurvey>) -> Unit) =
        (if (id == null) service().getDefaultSurvey() else service().getSurvey(id)).enqueue(ResponseCallback { callback(it) })

    /** Each answer as {questionId, answer, explanation}. */
    fun sendAnswers(id: String, answers: Map<String, Pair<String?, String?>>, callback: (NetworkResponse<Void>) -> Unit) {
        val list = JsonArray()
        answers.forEach { (questionId, answer) ->
            list.add(JsonObject().apply {
                addProperty("questionId", questionId)
                addProperty("answer", answer.first)
                addProperty("explanation", answer.second)
            })
        }
        service().sendAnswers(id, JsonObject().apply { add("answers", list) }).enqueue(ResponseCallback { callback(it) })
    }
}
