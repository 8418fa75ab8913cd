/*
 * Shows a full-screen dialog with no title whose content comes from OverlayArgs passed under the
 * argument key "fullscreen_overlay". When the view is created it inflates the layout named in the
 * args, binds the view model and the args into it, adds it to the container, colours the window,
 * and passes the args to the view model. After that, any dismiss event from the view model closes
 * the dialog.
 */
package com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;

import app.ui.base.ViewModelFragment;
import com.velsazo.mijnstucommapp.databinding.FullscreenOverlayFragmentBinding;
import image.ImageLoadOptions;
import overlay.OverlayArgs;
import app.util.ViewUtils;

public class FullscreenOverlayFragment extends ViewModelFragment<FullscreenOverlayFragmentBinding, FullscreenOverlayViewModel> {

    /**
     * Ignores the emitted value, so every emission dismisses.
     */
    private void onStateChanged(Object state) {
        dismiss();
    }

    public static void loadImage(ShapeableImageView imageView, String urlString) {
        // A null URL starts no request, so the view keeps whatever it showed before.
        if (urlString != null) {

            Glide.with(imageView).load(urlString).apply(ImageLoadOptions.defaultOptions()).into(imageView);
        }
    }

    public static void setProgress(ProgressBar progressBar, int color) {
        ViewUtils.setProgressBarColor(progressBar, color);
    }

    private void observeViewModel() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.getDismissEvent().observe(getViewLifecycleOwner(), this::onStateChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is built, so the style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullScreenDialogFragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without these arguments nothing is inflated or coloured and the view model gets no args,
        // but dismiss events are still observed.
        if (getArguments() != null && getArguments().containsKey("fullscreen_overlay")) {
            OverlayArgs args = (OverlayArgs) getArguments().get("fullscreen_overlay");

            if (args != null && args.layoutId() != 0) {
                ViewDataBinding overlayBinding = DataBindingUtil.inflate(getLayoutInflater(), args.layoutId(), null, false);
                overlayBinding.setLifecycleOwner(getViewLifecycleOwner());
                // Binding variable ids of the view model and the overlay arguments
                overlayBinding.setVariable(BR.viewModel, viewModel);
                overlayBinding.setVariable(BR.item, args);
                binding.container.addView(overlayBinding.getRoot());
            }

            if (args != null && getContext() != null && getDialog() != null && getDialog().getWindow() != null) {
                // A backgroundColor of 0 falls back to bg_white. Because 0 is also fully
                // transparent, args cannot request a transparent window.
                ColorDrawable currentBackground = new ColorDrawable(args.backgroundColor() != 0 ? args.backgroundColor() : ContextCompat.getColor(getContext(), R.color.bg_white));
                getDialog().getWindow().setBackgroundDrawable(currentBackground);
            }
            viewModel.getOverlayArgs().setValue(args);
        }

        observeViewModel();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fullscreen_overlay_fragment;
    }
}
