/*
 * Shows a survey question as a star rating with an explanation text field. Both inputs report to
 * SurveyViewModel through updateAnswer. The rating is sent as its string form, and the explanation
 * as the full current text. The visibility of the explanation field follows the view model's
 * explanationState flow, which is collected in a coroutine launched on this view's lifecycle
 * scope.
 */
package survey.questions

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.viewLifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The view has no standard XML constructor because it needs a question and a view model, so it can
 * only be built in code.
 */
@SuppressLint("ViewConstructor")
class StarsReviewViewGroup(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val question: FeedbackQuestion,
    val viewModel: SurveyViewModel,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)

    init {
        initView()
    }

    private fun initView() {
        // Inflated without a parent, then attached to this layout at the end of initView.
        val view =
            inflater.inflate(R.layout.feedback_star_rating_question, null, false)
        val textInput: TextInputEditText = view.findViewById(R.id.star_rating_explanation)
        val explanationContainer: View = view.findViewById(R.id.star_rating_explanation_container)
        val starRating: RatingBar = view.findViewById(R.id.star_rating)

        // collectLatest drops any unfinished handling of an older value when a new explanation
        // state arrives.
        viewLifecycleScope().launch {
            viewModel.explanationState.collectLatest { showExplanation ->
                explanationContainer.visibility = if (showExplanation) View.VISIBLE else View.GONE
            }
        }

        starRating.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(ratingBar, rating, fromUser)
        }

        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit sends the whole current text, not just the change.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateAnswer(question, explanation = s.toString())
            }
        })

        this.addView(view)
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // The rating float becomes a string, so 3.5 stars is sent as "3.5".
        viewModel.updateAnswer(question, rating = rating.toString())
    }
}
