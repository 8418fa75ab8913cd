/*
 * Styles a contact row card by rewriting the margins of the card and of its first child, and by
 * swapping its background or corner radius. The adapter calls one style method per bind. bind only
 * sets the data-binding variables, so data and style are applied separately. Each style writes
 * only some of these properties, so values from an earlier style stay on a reused holder.
 */
package app.contacts

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewListItemBinding
import app.util.DimensionUtils.dp

class ContactViewHolder(private val binding: ContactsOverviewListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val root: View = binding.root
    
    fun setBottomCornersStyle() {
        // The card's first child must carry FrameLayout.LayoutParams or this cast throws, and the
        // changed params only take effect once they are assigned back.
        val params = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(params.marginStart, 0, params.marginEnd, dp(30))
        binding.cardView.getChildAt(0).layoutParams = params
        binding.cardView.setBackgroundResource(R.drawable.card_view_bottom_corners_rounded)
    }
    
    fun setTopCornersStyle() {
        val params = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(params.marginStart, dp(30), params.marginEnd, dp(30))
        binding.cardView.getChildAt(0).layoutParams = params
        
        val rvParams = binding.cardView.layoutParams as RecyclerView.LayoutParams
        // A bottom margin of dp(-5) on the card reduces the space it takes in the list, so the
        // next row starts that much higher.
        rvParams.setMargins(rvParams.marginStart, 0, rvParams.marginEnd, dp(-5))
        binding.cardView.layoutParams = rvParams
        
        binding.cardView.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }
    
    fun setRoundedStyle() {
        val params = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(params.marginStart, dp(30), params.marginEnd, 0)
        binding.cardView.getChildAt(0).layoutParams = params
        
        val rvParams = binding.cardView.layoutParams as RecyclerView.LayoutParams
        rvParams.setMargins(rvParams.marginStart, 0, rvParams.marginEnd, dp(-5))
        binding.cardView.layoutParams = rvParams
        // Unlike the other styles, this rounds the card through its radius instead of a background
        // drawable.
        binding.cardView.radius = dp(5).toFloat()
    }
    
    fun setMiddleStyle() {
        val params = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(params.marginStart, 0, params.marginEnd, 0)
        binding.cardView.getChildAt(0).layoutParams = params
    }
    
    fun bind(contact: Contact?, isLast: Boolean) {
        binding.contact = contact
        binding.isLast = isLast
    }
    
}
