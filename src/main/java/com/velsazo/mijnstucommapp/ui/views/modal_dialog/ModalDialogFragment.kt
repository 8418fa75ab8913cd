/*
 * Shows a modal dialog described by the config passed under the modal_dialog argument. The config
 * is bound to the layout and pushed into the view model, whose dismissEvent closes the dialog. The
 * dialog has no title bar and takes 90% of the screen width on each resume. It is cancelable only
 * when the config says so.
 */
package com.velsazo.mijnstucommapp.ui.views.modal_dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Observer
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.ModalDialogFragmentBinding as ModalDialogBinding
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder as ModalDialogConfig
import app.ui.base.ViewModelFragment

class ModalDialogFragment : ViewModelFragment<ModalDialogBinding, ModalDialogViewModel>() {
    override fun getLayoutId() = R.layout.modal_dialog_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument makes this cast throw, because null is cast to a non-null type.
        val config = arguments?.get("modal_dialog") as ModalDialogConfig
        binding.setConfig(config)
        viewModel.modalDialogConfig.value = config

        isCancelable = config.isCancelable

        observeDismissEvent()
    }

    // The title feature is requested as the dialog is made, before the content view is set.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onResume() {
        super.onResume()

        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeDismissEvent() {
        // Observing with the view lifecycle stops dismiss calls once the view is destroyed.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { dismiss() })
    }

    /**
     * A button click passes the entered text to this listener when no Runnable is given.
     */
    interface OnInputConfirmedListener {
        fun onInputSubmitted(value: String?)
    }

    companion object
}
