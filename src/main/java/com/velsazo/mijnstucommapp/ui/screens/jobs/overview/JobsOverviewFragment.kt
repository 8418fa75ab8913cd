/*
 * Shows a paged list of vacancies and an optional carousel of featured vacancies, both driven by
 * viewModel.resultState. Each status decides whether the content, the placeholder or the loading
 * indicator is visible. Any data in the resource fills both adapters. Reaching the end of the
 * scroll container asks the view model for the next page. The toolbar's right icon opens
 * JobsFilterActivity for a result, and an OK result reloads the jobs. Adapters are attached in
 * onViewCreated before the state is observed, so the first emission lands in lists that are
 * already wired.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.overview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.Resource
import app.ui.base.ScrollStateListener
import base.collectState
import com.bumptech.glide.Glide
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity
import com.velsazo.mijnstucommapp.databinding.JobsOverviewFragmentBinding as JobsOverviewBinding

class JobsOverviewFragment : BaseFragment<JobsOverviewBinding, JobsOverviewViewModel>() {

    private val featuredAdapter = BindingListAdapter<VacancyListItem>(R.layout.featured_jobs_item)
    private val listAdapter = BindingListAdapter<VacancyListItem>(R.layout.jobs_overview_list_item)

    override fun getLayoutId(): Int = R.layout.jobs_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViews()
        observeViewModel()
        loadBannerImage()

        binding.scrollContainer.scrollStateListener = object : ScrollStateListener {
            override fun onScrollStateChanged(hasReachedEnd: Boolean) {
                // Only the transition to the end triggers paging; a false value does nothing.
                if (hasReachedEnd) {
                    viewModel.loadNextPage()
                }
            }
        }

        binding.toolbar.setRightIconClickRunnable { openFilterScreen() }
    }

    private fun openFilterScreen() {
        val intent = Intent(context, JobsFilterActivity::class.java)
        // Request code 122 is matched again in onActivityResult to recognise the filter screen's
        // answer.
        startActivityForResult(intent, REQUEST_CODE_FILTERS)
    }

    private fun loadBannerImage() {
        Glide.with(this).asGif()
            .load(viewModel.getSearchAnimationResId())
            .into(binding.bannerImage)
    }

    private fun setupRecyclerViews() {
        // 62: binding variable id the view model is bound to in the item layouts
        listAdapter.setVariable(BR.viewModel, viewModel)
        binding.jobsList.adapter = listAdapter

        featuredAdapter.setVariable(BR.viewModel, viewModel)
        binding.featuredJobsList.adapter = featuredAdapter
        // Makes the featured carousel settle on one item at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.featuredJobsList)
    }

    private fun observeViewModel() {
        // SUCCESS shows only the scroll container, SHOW_PLACEHOLDER only the placeholder, and
        // LOADING only the indicator. Any other status hides all three.
        collectState(viewModel.resultState) { resource ->
            binding.scrollContainer.isVisible =
                resource.status == Resource.ResourceStatus.SUCCESS
            binding.placeholder.placeholderContainer.isVisible =
                resource.status == Resource.ResourceStatus.SHOW_PLACEHOLDER
            binding.loadingIndicator.isVisible =
                resource.status == Resource.ResourceStatus.LOADING

            // Data is applied whatever the status. Null data leaves both adapters and the
            // visibility of the sections unchanged.
            resource.data?.let {
                binding.featuredSection.isVisible = it.showFeaturedSection

                // Example: with the flag set and 8 featured vacancies, 5 are shown. With the flag
                // set and an empty or null list, the section is hidden by the next line. With the
                // flag off, the section is hidden and the featured adapter keeps its old list.
                if (it.showFeaturedSection) {
                    featuredAdapter.submitList(it.featuredVacancies?.take(DEFAULT_AMOUNT_FEATURED))
                    binding.featuredSection.isVisible = !it.featuredVacancies.isNullOrEmpty()
                }

                listAdapter.submitList(it.vacancies)
                // The list and the empty state are mutually exclusive. Null or empty vacancies
                // show the empty state.
                binding.jobsList.isVisible = !it.vacancies.isNullOrEmpty()

                binding.emptyState.isVisible = it.vacancies.isNullOrEmpty()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen or any other request code leaves the current results
        // untouched.
        if (requestCode == REQUEST_CODE_FILTERS && resultCode == Activity.RESULT_OK) {
            viewModel.refreshJobs()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_CODE_FILTERS = 122
        /**
         * Upper limit on featured items passed to the carousel.
         */
        private const val DEFAULT_AMOUNT_FEATURED = 5
    }
}
