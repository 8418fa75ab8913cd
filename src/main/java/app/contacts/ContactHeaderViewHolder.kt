/*
 * Binds a contact group header row, always giving its card the top-rounded background.
 */
package app.contacts

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding

class ContactHeaderViewHolder(private val binding: ContactsOverviewHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(contact: Contact?, isFirst: Boolean) {
        binding.contact = contact
        binding.isFirst = isFirst
        binding.cardView.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
        // Runs the pending bindings now rather than on the next frame, so the row is measured with
        // the new values.
        binding.executePendingBindings()
    }
    
}
