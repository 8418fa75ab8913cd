/*
 * Displays one talent job Match by filling the view model from the fragment arguments and binding
 * whatever the view model then holds. On view creation it reads the arguments once, forwards tab
 * selections to the view model, and observes the vacancy to push each value into the data binding.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentDetailFragmentBinding
import com.velsazo.mijnstucommapp.models.talent.Match
import app.ui.base.BaseFragment
import app.ui.base.TabSelectionListener

/**
 * Fragment showing details of a specific Talent job Match.
 */
class TalentDetailFragment : BaseFragment<TalentDetailFragmentBinding, TalentDetailViewModel>( ) {

    override fun getLayoutId( ): Int = R.layout.talent_detail_fragment

    override fun createViewModelProvider( ): ViewModelProvider = ViewModelProvider( this )

    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated( view, savedInstanceState )
        // The arguments are read before the observer is attached. LiveData replays its latest
        // value to a new observer, so a Match set synchronously here still reaches bindVacancy.
        readArguments( )
        binding.tabLayout.addOnTabSelectedListener( TabSelectionListener( viewModel ) )

        viewModel.vacancy.observe( viewLifecycleOwner ) { match ->
            bindVacancy( match )
        }
    }

    private fun bindVacancy( match: Match? ) {
        binding.vacancy = match
        // Applies the new value to the views right away rather than on the next frame.
        binding.executePendingBindings( )
    }

    private fun readArguments( ) {
        this.arguments?.let {
            // A passed Match takes precedence over an id. If both keys are present, only the Match
            // is used; if neither is present, nothing is loaded.
            if ( it.containsKey( "VACANCY_ITEM" ) ) {
                // The cast throws if the stored value is missing or is not a Match.
                val match = it.getSerializable( "VACANCY_ITEM" ) as Match
                viewModel.setMutableVacancy( match )
            }
            else if ( it.containsKey( "content_item_id" ) ) {
                // A null id becomes the string "null" through Kotlin's nullable toString.
                viewModel.loadVacancy( it.getSerializable( "content_item_id" ).toString( ) )
            }
        } ?: run {
            val error = "${TAG}setPassedMatchOnBinding: getArguments == null!"
            viewModel.logger.error( error, IllegalStateException( error ) )
        }
    }

    companion object
}
