/*
 * Shows one vacancy's details. onViewCreated reads an Int job id from the "JobId" argument, asks
 * the view model to load it, and then subscribes so that each loaded vacancy is bound into the
 * layout. When the view model emits a contact event, the fragment starts the contact screen for a
 * result and passes the vacancy along. An OK result is handed back to the view model, which
 * decides which dialog to show.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity
import app.ui.base.BaseFragment
import app.ui.base.LifecycleFlowCollector
import app.ui.base.TabSelectionListener
import app.util.ViewUtils
import com.velsazo.mijnstucommapp.databinding.JobsDetailFragmentBinding as JobsDetailBinding

class JobsDetailFragment :
    BaseFragment<JobsDetailBinding, JobsDetailViewModel>() {
    companion object {
        /**
         * Request code that links the result in onActivityResult to the contact screen started in
         * openContactMe.
         */
        private const val CONTACT_REQUEST_CODE = 234
    }

    private fun openContactMe(vacancy: Vacancy) {
        val intent = Intent(context, JobsContactMeActivity::class.java)
        intent.putExtra("vacancyKey", vacancy)
        startActivityForResult(intent, CONTACT_REQUEST_CODE)
    }

    override fun getLayoutResId(): Int = R.layout.jobs_detail_fragment

    private fun setupSubscribers() {
        LifecycleFlowCollector.collect(
            this,
            viewModel.jobDetailsFlow
        ) { resource ->
            resource.data?.let { vacancy ->
                binding.vacancy = vacancy
                // Only resources that carry data update the binding, so LOADING or ERROR states
                // leave the last vacancy on screen. executePendingBindings applies the change
                // right away instead of on the next frame.
                binding.executePendingBindings()
            }
        }

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed.
        viewModel.contactEvent.observe(viewLifecycleOwner) { vacancy ->
            if (vacancy != null) {
                openContactMe(vacancy)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code, and cancelled results, are ignored here.
        if (requestCode == CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val contactRequestResult: ContactRequestResult = data?.extras?.get("contactRequestResult") as ContactRequestResult
            viewModel.onContactRequestResult(contactRequestResult)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(viewModel))
        ViewUtils.setProgressBarColor(
            binding.progressBar,
            viewModel.iconColor
        )

        val args = arguments
        if (args != null) {
            // The job id arrives as a serializable Int under the key "JobId".
            val passedNewsItem = args.getSerializable("JobId") as Int
            viewModel.loadJobDetails(passedNewsItem)
        } else {
            val message = logTag + "_setPassedNewsItemOnBinding: " + "getArguments == null!"
            viewModel.logger.error(message, IllegalStateException(message))
        }

        // Subscribing after loading has started still delivers the current resource, because
        // jobDetailsFlow is a StateFlow that replays its latest value.
        setupSubscribers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
