package com.velsazo.mijnstucommapp.models.talent

import android.util.SparseArray
import java.io.Serializable

/** The answers given in the talent wizard, per step id, in the order the steps were answered. */
class Profile : Serializable {
    private val answersByStep = LinkedHashMap<Int, List<Answer>>()

    val answers: SparseArray<List<Answer>>
        get() = SparseArray<List<Answer>>().also { a -> answersByStep.forEach { (id, list) -> a.put(id, list) } }

    fun put(stepId: Int, answers: List<Answer>) {
        answersByStep[stepId] = ArrayList(answers)
    }

    fun remove(stepId: Int) {
        answersByStep.remove(stepId)
    }

    /** The body the backend takes: step id to its answers. */
    fun toMap(): Map<Int, List<Answer>> = LinkedHashMap(answersByStep)
}
