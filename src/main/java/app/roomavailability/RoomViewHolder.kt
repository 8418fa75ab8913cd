/*
 * Wraps one room card binding: bindRoom sets the room on the binding, and the adapter then applies
 * one margin preset for the row's place in the list. Each preset rewrites only the top and bottom
 * margins of the card's first child, keeping its start and end margins. The header and bottom
 * presets also change the card's own margins. Each change is written back with setLayoutParams so
 * it is applied.
 */
package app.roomavailability

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding as RoomItemBinding
import app.util.DimensionUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId

class RoomViewHolder(private val binding: RoomItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object

    fun applyFlatCardMargins() {
        // The first child of the card must use FrameLayout.LayoutParams, or this cast throws.
        val layoutParams = binding.cardView.getChildAt(0).getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.getMarginStart(),
            0,
            layoutParams.getMarginEnd(),
            DimensionUtils.dpToPx(30)
        )
        binding.cardView.getChildAt(0).setLayoutParams(layoutParams)
    }

    fun applyHeaderCardMargins() {
        val layoutParams = binding.cardView.getChildAt(0).getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.getMarginStart(),
            DimensionUtils.dpToPx(30),
            layoutParams.getMarginEnd(),
            DimensionUtils.dpToPx(30)
        )
        binding.cardView.getChildAt(0).setLayoutParams(layoutParams)

        // The card's own params must be RecyclerView.LayoutParams. Its bottom margin of -5dp pulls
        // the following row up by 5dp so the cards overlap.
        val cardViewParams = binding.cardView.getLayoutParams() as RecyclerView.LayoutParams
        cardViewParams.setMargins(
            cardViewParams.getMarginStart(),
            0,
            cardViewParams.getMarginEnd(),
            DimensionUtils.dpToPx(-5)
        )
        binding.cardView.setLayoutParams(cardViewParams)
        binding.cardView.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    fun applyBottomCardMargins() {
        val layoutParams = binding.cardView.getChildAt(0).getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.getMarginStart(),
            DimensionUtils.dpToPx(30),
            layoutParams.getMarginEnd(),
            0
        )
        binding.cardView.getChildAt(0).setLayoutParams(layoutParams)

        val cardViewParams = binding.cardView.getLayoutParams() as RecyclerView.LayoutParams
        cardViewParams.setMargins(
            cardViewParams.getMarginStart(),
            0,
            cardViewParams.getMarginEnd(),
            DimensionUtils.dpToPx(-5)
        )
        binding.cardView.setLayoutParams(cardViewParams)

        // Sets only a 5dp corner radius. The other presets do not reset the radius or the card's
        // own margins, so these values stay on the view until changed again.
        binding.cardView.setRadius(DimensionUtils.dpToPx(5).toFloat())
    }

    /**
     * Zeroes only the inner child's top and bottom margins.
     */
    fun applyNoCardMargins() {
        val layoutParams = binding.cardView.getChildAt(0).getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.getMarginStart(),
            0,
            layoutParams.getMarginEnd(),
            0
        )
        binding.cardView.getChildAt(0).setLayoutParams(layoutParams)
    }

    fun bindRoom(roomNameAndId: RoomNameAndId) {
        binding.setRoom(roomNameAndId)
    }
}
