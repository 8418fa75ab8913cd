package com.velsazo.mijnstucommapp.ui.screens.student_support.detail

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.databinding.TorvaLinDetailFragmentBinding2 as StudentSupportDetailFragmentBinding

class TorvaLinDetailFragment: BaseFragment<StudentSupportDetailFragmentBinding, TorvaLinDetailViewModel>() {

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int {
        return R.layout.student_support_detail_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadIssue()
    }



    private fun loadIssue() {
        // The key matches the one TorvaLinOverviewViewModel.onIssueClick sends. With no
        // arguments or no entry, this is null, and the view model and the binding still receive
        // that null.
        val safeArgs = arguments?.getSerializable("student_support_issue_item") as Issue?
        viewModel.getSelectedIssue().value = safeArgs
        binding.setIssue(safeArgs)
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
