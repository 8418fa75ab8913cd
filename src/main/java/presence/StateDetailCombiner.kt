package presence

import com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationViewModel

/** The detail line of a presence state, from the state and the left-early countdown text. */
class StateDetailCombiner(private val viewModel: PresenceRegistrationViewModel) : (PresenceState?, String?) -> String? {
    override fun invoke(state: PresenceState?, leftEarlyText: String?): String? =
        state?.let { PresenceRegistrationViewModel.getStateDetail(viewModel, it, leftEarlyText) }
}
