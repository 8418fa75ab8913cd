/*
 * Shows a fixed two-row top (a transparent header at position 0 and a search summary card at
 * position 1) followed by one card row per room. Rooms are copied into the adapter's own list by
 * updateRooms, and every position from 2 onward maps to rooms[position - 2]. While binding, a room
 * row's place in the run picks its styling: the first row gets bottom-card margins, the last gets
 * layout listeners, a lone row gets an item layout listener, and middle rows are reset to no
 * margins. Rows that receive this special handling are marked non-recyclable.
 */
package app.roomavailability

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding as RoomItemBinding
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding as RoomSummaryBinding
import app.util.Logger as ErrorLogger
import app.ui.base.GenericViewHolder
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel

class RoomAvailabilityAdapter(
    private val viewModel: RoomAvailabilityOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Position 2 is the first room row because positions 0 and 1 are the header and the
         * summary.
         */
        private fun isAtFirstRoomPosition(holder: RecyclerView.ViewHolder): Boolean {
            return holder.getAdapterPosition() == 2
        }
    }

    private var itemTopOffset: Int = 0
    private var itemBottomOffset: Int = 0
    private val tag: String = RoomAvailabilityAdapter::class.java.getSimpleName()
    private val rooms: MutableList<RoomNameAndId> = ArrayList<RoomNameAndId>()

    fun setItemTopOffset(offset: Int) {
        itemTopOffset = offset
    }

    private fun bindGlobalLayoutListener(holder: RoomViewHolder) {
        holder.itemView.getRootView().getViewTreeObserver()
            .addOnGlobalLayoutListener(GlobalLayoutListener(holder, this))
    }

    private fun bindItemLayoutListener(holder: RoomViewHolder) {
        holder.itemView.addOnLayoutChangeListener(ItemLayoutChangeListener(holder, this))
    }

    private fun bindRootLayoutListener(holder: RoomViewHolder) {
        holder.itemView.getRootView()
            .addOnLayoutChangeListener(RootLayoutChangeListener(holder, this))
    }

    /**
     * True when the position equals rooms.size + 1, which is the last index. For example, with 3
     * rooms the count is 5 and position 4 gives 4 - 3 = 1. With a single room, position 2 is both
     * the first and the last row.
     */
    private fun isLastRoomPosition(holder: RecyclerView.ViewHolder): Boolean {
        return (holder.getAdapterPosition() - rooms.size) == 1
    }

    /**
     * Reaching the error branch means the holder is not a RoomViewHolder or the room list is
     * empty. With an empty list the count is 2, so no room position exists to bind.
     */
    private fun bindRoomItem(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is RoomViewHolder && rooms.isNotEmpty()) {
            // Positions 0 and 1 hold the header and the summary
            holder.bindRoom(rooms.get(i - 2))

            // The single-room case is checked first. Otherwise it would fall into the first-row
            // branch and never get its layout listener.
            if (isAtFirstRoomPosition(holder) && isLastRoomPosition(holder)) {
                bindItemLayoutListener(holder)
                // Holders carrying edge styling or added listeners are kept out of recycling, so a
                // middle row never inherits them.
                holder.setIsRecyclable(false)
            } else if (isAtFirstRoomPosition(holder)) {
                holder.applyBottomCardMargins()
                holder.setIsRecyclable(false)
            } else if (isLastRoomPosition(holder)) {
                bindGlobalLayoutListener(holder)
                bindRootLayoutListener(holder)
                holder.setIsRecyclable(false)
            } else {
                // Middle rows can be recycled, so their inner top and bottom margins are reset to
                // zero on every bind.
                holder.applyNoCardMargins()
                holder.setIsRecyclable(true)
            }
        } else {
            ErrorLogger.logError(
                tag
                        + "onBindViewHolder: "
                        + "Unable to determine view type. Should never happen!! "
                        + "Inspection required + position: "
                        + i
                        + " holderType" + getItemViewType(i),
                IllegalStateException()
            )
        }
    }

    public override fun getItemCount(): Int {
        // The header and summary rows are always present, so the count is never below 2. For
        // example, 3 rooms give 5 rows.
        return if (rooms.isNotEmpty()) rooms.size + 2 else 2
    }

    /**
     * Clears and refills the adapter's own list, so the caller's list object is not kept.
     * notifyDataSetChanged then rebinds every row.
     */
    fun updateRooms(roomNameAndIdList: MutableList<RoomNameAndId>) {
        rooms.clear()
        rooms.addAll(roomNameAndIdList)
        notifyDataSetChanged()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The view type is taken from the holder's adapter position, while bindRoomItem indexes
        // rooms with i. Types 0 and 1 need no binding here because the summary gets its view model
        // when it is created.
        val holderViewType = getItemViewType(holder.getAdapterPosition())
        when (holderViewType) {
            0, 1 -> {}
            else -> bindRoomItem(holder, i)
        }
    }

    /**
     * Maps view types from getItemViewType to holders: 0 is the transparent header, 1 is the
     * summary card bound to the view model and lifecycle owner, and 2 is a room card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        when (i) {
            1 -> {
                val binding =
                    RoomSummaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                binding.setViewModel(viewModel)
                return RoomSummaryViewHolder(binding, lifecycleOwner)
            }

            2 -> {
                val roomItemBinding =
                    RoomItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
               roomItemBinding.setViewModel(viewModel)
                return RoomViewHolder(roomItemBinding)
            }

            0 -> {
                return GenericViewHolder(
                    inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                )
            }

            else -> {
                // An unknown type is logged and still answered with a generic holder, so the
                // RecyclerView always receives a holder.
                ErrorLogger.logError(
                    tag
                            + "onCreateViewHolder: "
                            + "Unable to determine view type. Should never happen!! "
                            + "Inspection required; viewType: "
                            + i,
                    IllegalStateException()
                )
                return GenericViewHolder(
                    inflater.inflate(R.layout.item_generic_detail, parent, false)
                )
            }
        }
    }

    /**
     * Positions 0 and 1 keep their own types, and every other position, including any out-of-range
     * value, becomes room type 2.
     */
    public override fun getItemViewType(i: Int): Int {
        return when (i) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }
}
