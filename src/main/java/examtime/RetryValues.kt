/*
 * Holds the exam registration and action of the last call so it can be repeated. Both are changed
 * only together, through set, and type stays VALUES_NOT_SET until set is first called.
 */
package examtime

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration

/** The last register or unregister call, kept to try it again. */
class RetryValues {
    enum class Action { REGISTER, UNREGISTER, VALUES_NOT_SET }

    var examRegistration: ExamRegistration? = null
        private set
    var type: Action = Action.VALUES_NOT_SET
        private set

    fun set(examRegistration: ExamRegistration, type: Action) {
        this.examRegistration = examRegistration
        this.type = type
    }

    override fun toString() = "RetryValues(examRegistration=$examRegistration, type=$type)"
}
