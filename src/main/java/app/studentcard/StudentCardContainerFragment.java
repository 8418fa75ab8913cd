/*
 * Shows the student card held by a view model shared with the parent fragment, and provides static
 * binding adapters that its layout uses to draw base64 or URL images. Once the view exists, the
 * current screen brightness is recorded and the live card is observed. Each card update is bound,
 * and when a non-empty barcode is to be shown the brightness goes to full. onResume repeats that
 * check for the card already loaded, and onPause restores the recorded level, so the raise lasts
 * only while the fragment is in the foreground.
 */
package app.studentcard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velsazo.deltion.R;
import app.ui.base.BaseFragment;
import app.util.Logger;
import app.util.ViewUtils;
import com.velsazo.mijnstucommapp.databinding.StudentCardContainerFragmentBinding;
import com.velsazo.mijnstucommapp.models.user.Cards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;

/**
 * Show the StudentCard in a fragment
 */
public class StudentCardContainerFragment extends BaseFragment<StudentCardContainerFragmentBinding, StudentCardViewModel> {

    /**
     * Brightness captured in onViewCreated, before this fragment raises it, and reapplied on every
     * onPause.
     */
    private Float savedBrightness;

    private void onStudentCardChanged(StudentCard studentCard) {
        binding.setStudentCard(studentCard);

        // Brightness is only ever raised here. A null card, a missing or empty barcode value, or
        // the view model declining the barcode leaves the current level unchanged.
        if (studentCard != null
                && studentCard.getStudentBarcode() != null
                && studentCard.getStudentBarcode().getValue() != null
                && !studentCard.getStudentBarcode().getValue().isEmpty()
                && viewModel.shouldShowBarcode()) {
            // raise the screen brightness to the maximum while a barcode is shown
            ViewUtils.setScreenBrightness(1.0F, getActivity());
        }
    }

    private static void loadBase64Image(final ImageView imageView, final String base64, final Drawable backupImage) {
        byte[] blob = null;

        // A malformed string makes decode throw. The error is logged and blob stays null, which
        // hides the view below instead of failing the binding.
        try {
            blob = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger.error("StudentCardContainerFragment()_loadBase64 threw an error: " + e.getMessage() + ". Parsing failed with the following imageBlob: " + base64, new IllegalArgumentException(e));
        }

        if (blob == null || imageView.getContext() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            RequestBuilder<Bitmap> builder = Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(blob)
                    .error(backupImage);

            // The bitmap is circle-cropped. On failure Glide shows backupImage as the error
            // drawable, or the listener hides the view when there is none.
            builder.apply(RequestOptions.circleCropTransform()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (backupImage == null) {
                                imageView.setVisibility(View.GONE);
                            }

                            // Returning false from both callbacks lets Glide still put the error
                            // drawable or the bitmap into the view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Undoes a GONE left on this view by an earlier empty or failed
                            // binding.
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @BindingAdapter("base64")
    public static void bindBase64Image(final ImageView imageView, String base64) {
        // Empty input and the literal "AA==" both count as no image. A null backup is passed, so a
        // later decode or load failure also hides the view.
        if (TextUtils.isEmpty(base64) || base64.equals("AA==")) {
            imageView.setVisibility(View.GONE);
        } else {
            loadBase64Image(imageView, base64, null);
        }
    }

    @BindingAdapter(value = {"logo", "placeholder"})
    public static void bindLogo(ImageView imageView, StudentCardLogo logo, Drawable backupImage) {
        if (logo == null || TextUtils.isEmpty(logo.getType()) || TextUtils.isEmpty(logo.getData())) {
            // we do not have a logo. Set the backup image
            imageView.setImageDrawable(backupImage);
        } else {
            // Only the types "url" and "base64" are handled. Any other type leaves the view's
            // current drawable untouched.
            if (logo.getType().equals("url")) {
                if (!TextUtils.isEmpty(logo.getData())) {
                    RequestBuilder<Drawable> builder = Glide.with(imageView.getContext())
                            .load(logo.getData())
                            .error(backupImage);

                    builder.into(imageView);
                }
            } else if (logo.getType().equals("base64")) {
                loadBase64Image(imageView, logo.getData(), backupImage);
            }
        }
    }

    private void observeStudentCard() {
        // Tied to the view lifecycle owner, so card updates reach binding only while the view
        // exists.
        viewModel.getStudentCardLive().observe(getViewLifecycleOwner(), cardData -> onStudentCardChanged(cardData));
    }

    @Override
    public void onPause() {
        super.onPause();

        ViewUtils.setScreenBrightness(savedBrightness, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Raise the brightness again for the current card after a pause.
        Cards cards = viewModel.cards.getValue();
        // Re-applies the brightness rule after onPause restored the saved level. It is skipped
        // while the cards have not loaded.
        if (cards != null && cards.getStudentCard() != null) {
            onStudentCardChanged(cards.getStudentCard());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_card_container_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        savedBrightness = ViewUtils.getScreenBrightness(getActivity());

        observeStudentCard();
    }

    @Override
    public ViewModelProvider createViewModelProvider() {
        // Scoped to the parent fragment, so this fragment shares that fragment's
        // StudentCardViewModel. It therefore has to be hosted inside another fragment.
        return new ViewModelProvider(getParentFragment());
    }

    public void onBindingDestroyed() {

    }
}
