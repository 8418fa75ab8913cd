/*
 * Feeds a RecyclerView with grouped contacts: setContacts flattens the groups into header and
 * contact rows, and position 0 is a transparent spacer, so every list position is shifted by one.
 * getItemViewType and onBindViewHolder map position p to items[p - 1]. bindItem picks a card style
 * for each contact row from the rows around it. A single contact row is stretched down to
 * headerBottom, which starts at 0, so that stretch has no effect until setHeaderBottom supplies a
 * larger bottom edge.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.GenericViewHolder
import app.util.Logger as ErrorLogger
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewListItemBinding

class ContactsAdapter(private val viewModel: ContactsOverviewViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ITEM_GENERIC = 0
        const val ITEM_CONTACT = 1
        const val ITEM_CONTACT_HEADER = 2
    }
    
    private val tag: String = ContactsAdapter::class.java.simpleName
    private val items = ArrayList<ContactListItem>()
    /**
     * A single contact row is stretched until its bottom reaches this value.
     */
    private var headerBottom: Int = 0
    
    /**
     * Each map entry becomes a header row built from its first contact, followed by one row per
     * contact, in map iteration order. A null list gives a header with a null contact and no rows.
     * An empty list adds nothing.
     */
    fun setContacts(contactList: Map<String, List<Contact>?>) {
        items.clear()
        
        // Loop over de groepen en voeg per groep een header en de contacten toe
        val allItems = ArrayList<ContactListItem>()
        for (contacts in contactList) {
            // Voeg de header toe
            val list = contacts.value
            if (list?.isEmpty() == true) continue
            // The header reuses the group's first contact, which then appears again as the first
            // contact row.
            val header = ContactListItem(list?.get(0), ITEM_CONTACT_HEADER)
            allItems.add(header)
            
            // Voeg de list items toe
            list?.forEach { item ->
                val contact = ContactListItem(item, ITEM_CONTACT)
                allItems.add(contact)
            }
        }
        
        items.addAll(allItems)
        notifyDataSetChanged()
    }
    
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_GENERIC
        }
        
        // Shifts by one to skip the spacer, so position 1 reads items[0].
        return items[position - 1].viewType
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Lege ruimte tussen header en content
            ITEM_GENERIC -> GenericViewHolder(layoutInflater.inflate(R.layout.recycler_item_transparent_header, parent, false))
            
            ITEM_CONTACT -> {
                val binding = DataBindingUtil.inflate<ContactsOverviewListItemBinding>(LayoutInflater.from(parent.context), R.layout.contacts_overview_list_item, parent, false) as ContactsOverviewListItemBinding
                binding.viewModel = viewModel
                return ContactViewHolder(binding)
            }
            ITEM_CONTACT_HEADER -> {
                val binding = DataBindingUtil.inflate<ContactsOverviewHeaderItemBinding>(LayoutInflater.from(parent.context), R.layout.contacts_overview_header_item, parent, false) as ContactsOverviewHeaderItemBinding
                binding.viewModel = viewModel
                return ContactHeaderViewHolder(binding)
            }
            else -> {
                // An unknown type is logged, and a generic holder is returned instead of throwing.
                ErrorLogger.logError(tag + "onCreateViewHolder: Unable to determine view type. Should never happen! Inspection required; viewType: $viewType", IllegalStateException())
                GenericViewHolder(layoutInflater.inflate(R.layout.item_generic_detail, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(holder.adapterPosition)) {
            ITEM_CONTACT_HEADER -> {
                val item = items[position - 1]
                val headerHolder = holder as ContactHeaderViewHolder
                headerHolder.bind(item.contact, position == 1)
            }
            ITEM_GENERIC -> {}
            else -> bindItem(holder, position)
        }
    }
    
    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Reached for every type other than header and spacer, but only ContactViewHolder
        // instances are bound and styled; anything else is logged.
        if (holder is ContactViewHolder && items.isNotEmpty()) {
            holder.bind(items[position - 1].contact, isLastPosition(holder))
            
            // Er is maar 1 element
            if (isFirstPosition(holder) && isLastPosition(holder)) {
                // Holds only when the holder is at adapter position 1 and that also equals
                // items.size, so items has exactly one entry; the row is stretched and given top
                // corners.
                addLayoutListener(holder)
                holder.setIsRecyclable(false)
                return
            }
            
            // Elementen aan top
            if (holder.bindingAdapterPosition == 1) {
                holder.setRoundedStyle()
                holder.setIsRecyclable(false)
                return
            }
            
            // Elementen in midden
            if (!isLastPosition(holder) && !isHeaderAt(position)) {
                // isHeaderAt(position) reads the row after this one because of the spacer offset.
                // For groups A=[a1, a2] and B=[b1], items is [H a1, C a1, C a2, H b1, C b1].
                // Position 2 checks items[2], a contact, so it gets the middle style. Position 3
                // checks items[3], a header, so it gets bottom corners, and position 5 equals
                // items.size, so it gets bottom corners too.
                holder.setMiddleStyle()
                holder.setIsRecyclable(true)
                
            }else {
                // Laatste element van een groep
                holder.setBottomCornersStyle()
                // Holders styled here stay out of the recycle pool because setMiddleStyle resets
                // only the child margins, not the background set here.
                holder.setIsRecyclable(false)
            }
            
        }else {
            ErrorLogger.logError(tag + "onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required + position: $position holderType${getItemViewType(position)}", IllegalStateException())
        }
        
    }
    
    private fun isHeaderAt(position: Int): Boolean {
        return items[position].viewType == ITEM_CONTACT_HEADER
    }
    
    private fun isLastPosition(holder: RecyclerView.ViewHolder): Boolean {
        // True only for the final row, at position items.size, because of the spacer offset.
        return holder.adapterPosition - items.size == 0
    }
    
    private fun isFirstPosition(holder: RecyclerView.ViewHolder): Boolean {
        return holder.adapterPosition == 1
    }
    
    private fun addLayoutListener(holder: ContactViewHolder) {
        holder.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val bottom = holder.root.bottom
            // On every layout pass, a row that ends above headerBottom gets a minimum height of
            // its measured height plus the gap. With headerBottom 800, bottom 650 and measured
            // height 200, the minimum becomes 350.
            val difference = headerBottom - bottom
            if (difference > 0) {
                val roundedMinimumHeight = holder.root.measuredHeight + difference
                holder.root.minimumHeight = roundedMinimumHeight
            }
            holder.setTopCornersStyle()
        }
    }
    
    fun setHeaderBottom(bottom: Int) {
        headerBottom = bottom
    }
    
    /**
     * Always one more than items, so an empty contact map still shows the spacer row.
     */
    override fun getItemCount(): Int {
        // Empty view toevoegen aan begin lijst
        return items.size + 1
    }
}
