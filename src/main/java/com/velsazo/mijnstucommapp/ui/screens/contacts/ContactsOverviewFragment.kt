/*
 * Shows contacts grouped by type in a RecyclerView, fed by the view model's contacts LiveData.
 * onViewCreated first creates and attaches the adapter and a layout listener, then colours the
 * refresh and progress views, then starts observing. Observing starts last, so every emitted map
 * reaches an adapter that already exists. Whenever the list's layout changes, its measured height
 * is passed to the adapter as the header bottom.
 */
package com.velsazo.mijnstucommapp.ui.screens.contacts

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.contacts.Contact
import app.contacts.ContactsAdapter
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewFragmentBinding as ContactsOverviewBinding
import app.util.ViewUtils

class ContactsOverviewFragment : BaseFragment<ContactsOverviewBinding, ContactsOverviewViewModel>() {

    override fun getLayoutId(): Int = R.layout.contacts_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before observeContacts, so the observer always has an adapter to submit data to.
        val overviewAdapter = createAdapter()

        ViewUtils.applyRefreshLayoutColors(binding.srlContacts)
        ViewUtils.setProgressBarColor(binding.pbContactsOverview, viewModel.iconColor)

        observeContacts(overviewAdapter)
    }

    override fun scrollToTop() {
        // Position 0 is the adapter's first item.
        binding.rvContacts.scrollToPosition(0)
    }

    private fun createAdapter(): ContactsAdapter {
        val adapter = ContactsAdapter(viewModel)
        binding.rvContacts.adapter = adapter
        // The listener stays on the RecyclerView for the view's lifetime and runs after layouts
        // that change its bounds.
        addLayoutChangeListener(adapter)
        return adapter
    }

    private fun addLayoutChangeListener(adapter: ContactsAdapter) {
        binding.rvContacts.addOnLayoutChangeListener { rvView, l, t, r, b, oldL, oldT, oldR, oldB ->
            updateAdapterHeight(adapter, rvView, l, t, r, b, oldL, oldT, oldR, oldB)
        }
    }

    private fun updateAdapterHeight(
        overviewAdapter: ContactsAdapter,
        rvView: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int
    ) {
        // Only the measured height is read, and the layout coordinates are not used.
        overviewAdapter.setHeaderBottom(rvView.measuredHeight)
    }

    private fun observeContacts(adapter: ContactsAdapter) {
        // viewLifecycleOwner drops the observer when the view is destroyed, and the next
        // onViewCreated adds a new one.
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            submitContacts(adapter, contacts)
        }
    }

    private fun submitContacts(adapter: ContactsAdapter, contacts: Map<String, List<Contact>>) {
        adapter.setContacts(contacts)
    }
}
