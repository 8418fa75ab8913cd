/*
 * Holds one FAQ row and binds a content item to the data-binding layout. It also hands the layout
 * a toggle action that rotates the arrow and shows or hides the body text. The adapter calls the
 * spacing methods, which set margins on the card's first child and, for the first and last rows,
 * on the card itself.
 */
package app.faq

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.FaqListItemBinding as FaqItemBinding
import app.util.DimensionUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

internal class FaqItemViewHolder(private val binding: FaqItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val root: View = binding.root

    private fun createToggleRunnable(): Runnable {
        return Runnable {
            animateArrowRotation()
            toggleBodyVisibility()
        }
    }

    private fun toggleBodyVisibility() {
        // Flips between GONE and VISIBLE; any other state, such as INVISIBLE, becomes GONE.
        binding.bodyText.visibility = if (binding.bodyText.visibility == View.GONE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Both animate calls pick the same target over 250 ms: 180 degrees when the arrow is at 0, and
     * 0 otherwise. So each toggle flips the arrow.
     */
    private fun animateArrowRotation() {
        var rotation = 0f
        binding.arrow.animate()
                .rotation(if (binding.arrow.rotation == 0f) rotation + 180 else rotation)
                .setDuration(250)
                .start()
        binding.arrow.animate()
                .rotation(if (binding.arrow.rotation != 0f) rotation else rotation + 180)
                .setDuration(250)
                .start()
    }

    fun setBottomSpacing() {
        val layoutParams = binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        // Setting the same margins again would lay out again, from within the layout listeners.
        if (layoutParams.topMargin == 0 && layoutParams.bottomMargin == bottomMarginPx) return
        layoutParams.setMargins(layoutParams.marginStart, 0, layoutParams.marginEnd,
                bottomMarginPx)
        binding.card.getChildAt(0).layoutParams = layoutParams
    }

    /**
     * Gives the content 30 dp above and below. It also pulls the following view up with a -5 dp
     * card margin and swaps in a background with rounded top corners. The early return checks only
     * the content margins.
     */
    fun setFullSpacing() {
        val contentParams = binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        if (contentParams.topMargin == bottomMarginPx && contentParams.bottomMargin == bottomMarginPx) return
        contentParams.setMargins(contentParams.marginStart, bottomMarginPx,
                contentParams.marginEnd,
                bottomMarginPx)
        binding.card.getChildAt(0).layoutParams = contentParams
        val cardParams = binding.card.layoutParams as RecyclerView.LayoutParams
        cardParams.setMargins(cardParams.marginStart, 0, cardParams.marginEnd,
                DimensionUtils.dpToPx(-5))
        binding.card.layoutParams = cardParams
        binding.card.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    /**
     * Used for the first row: 15 dp above the content, none below, the same -5 dp card overlap and
     * a 5 dp corner radius. It has no early return, so each call sets the layout params again.
     */
    fun setTopSpacing() {
        val contentParams = binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        contentParams.setMargins(contentParams.marginStart, topMarginPx, contentParams.marginEnd,
                0)
        binding.card.getChildAt(0).layoutParams = contentParams
        val cardParams = binding.card.layoutParams as RecyclerView.LayoutParams
        cardParams.setMargins(cardParams.marginStart, 0, cardParams.marginEnd,
                DimensionUtils.dpToPx(-5))
        binding.card.layoutParams = cardParams
        binding.card.radius = DimensionUtils.dpToPx(5).toFloat()
    }

    /**
     * Resets only the content's top and bottom margins; the card margins, background and minimum
     * height set elsewhere stay as they are.
     */
    fun clearSpacing() {
        val layoutParams = binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, 0, layoutParams.marginEnd, 0)
        binding.card.getChildAt(0).layoutParams = layoutParams
    }

    fun bind(dynamicContentItem: DynamicContentItem) {
        binding.item = dynamicContentItem
        // A new toggle runnable is made on each bind.
        binding.setToggleAction(createToggleRunnable())
    }

    companion object {

        /**
         * Converted to pixels once, when the companion is first used.
         */
        private val topMarginPx: Int = DimensionUtils.dpToPx(15)
        private val bottomMarginPx: Int = DimensionUtils.dpToPx(30)
    }
}
