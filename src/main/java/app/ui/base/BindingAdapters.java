/*
 * Static data binding adapters that layouts reach through custom XML attributes. They cover layout
 * sizes, margins and weights, HTML text with clickable links, Glide image loading with
 * placeholders, tints and rounding, accessibility labels, and list submission to RecyclerView
 * adapters. The adapters keep no shared state; each one works only on the view and values it is
 * given. The one deferred step is setHtmlText, which builds its spans at once but sets the text on
 * the next global layout pass. Links in that text are replaced by the nested ClickableUrlSpan,
 * which draws them without underline at a fixed dp size and opens mail or custom-tab intents.
 */
package app.ui.base;

import static android.os.Build.VERSION.SDK_INT;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import app.util.CommonIntentsUtils;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import app.util.DimensionUtils;
import app.util.AppFonts;
import com.velsazo.mijnstucommapp.app.util.HtmlImageGetter;
import com.velsazo.mijnstucommapp.app.util.HtmlTagHandler;
import app.util.Logger;
import app.util.ResourceUtils;
import app.util.ViewUtils;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.talent.Answer;

import java.util.List;
import org.apache.commons.lang3.StringUtils;
import textdrawable.TextDrawable;
import java.util.Locale;

import java9.util.function.Consumer;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * The databinding adapers are used to set properties on views, using data binding. When binding a property to a view,
 * data binding will search for a matching binding adapter. The data binding library includes many built-in binding
 * adapters that mostly check if the view has a corresponding setter (e.g. view.setVisibility()). But sometimes a
 * custom adapater is required to execute special code whenever the setter is called.
 */
@SuppressWarnings("unused")
public class BindingAdapters {

    /**
     * When skipTint is true the call returns first, so any color filter already on the image stays
     * as it is. Otherwise SRC_IN recolors every visible pixel to tintColor while keeping the
     * image's alpha shape.
     */
    @BindingAdapter({"imageTint", "imageTintSkip"})
    public static void setImageTint(final ImageView imageView, final Integer tintColor, final boolean skipTint) {
        if (skipTint)
            return;

        // set the tint color
        imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The value is taken as pixels and truncated, so 48.7 becomes a height of 48.
     */
    @BindingAdapter("viewHeight")
    public static void setViewHeight(final View view, final float height) {
        // set the height
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }
    /**
     * The cast requires the view to sit directly in a LinearLayout, since only then are its params
     * LinearLayout.LayoutParams.
     */
    @BindingAdapter("layoutWeight")
    public static void setLinearWeight(final LinearLayout layout, final float weight) {
        // set the layout weight
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.weight = weight;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Overload for double values from bindings. It narrows to float and delegates, so both numeric
     * types use the same code.
     */
    @BindingAdapter("linearWeight")
    public static void setTextViewWeightValue(final TextView click, final double weight) {
        setTextViewWeight(click, (float) weight);
    }

    @BindingAdapter("linearWeight")
    public static void setTextViewWeight(final TextView click, final float weight) {
        // set the layout weight
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) click.getLayoutParams();
        layoutParams.weight = weight;
        click.setLayoutParams(layoutParams);
    }

    /**
     * Params that are not MarginLayoutParams are skipped silently, leaving the view's margins
     * unchanged.
     */
    @BindingAdapter("viewBottomMargin")
    public static void setBottomMargin(final View view, final float margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) margin);
            // The params object was changed in place rather than passed to setLayoutParams, so
            // requestLayout is what makes the new margin take effect.
            view.requestLayout();
        }
    }

    @BindingAdapter("viewTopMargin")
    public static void setTopMargin(final View view, final float margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, (int) margin, params.rightMargin, params.bottomMargin);
            view.requestLayout();
        }
    }

    @BindingAdapter("minimumHeight")
    public static void setMinimumHeight(final View view, final float minimumHeight) {
        // setMinimumHeight expects pixels, not dip/dp
        view.setMinimumHeight((int) minimumHeight);
    }

    /**
     * Replaces the list's layout params with fresh RelativeLayout ones, dropping any earlier
     * margins or rules. This assumes the list sits in a RelativeLayout.
     */
    @BindingAdapter("placeholderLayout")
    public static void setPlaceholderLayout(final RecyclerView view, final PlaceholderType placeholderType) {
        // update the layout
        if (view != null) {
            // With no placeholder the list fills its parent. Otherwise its height wraps its
            // content, which leaves room in the parent for the placeholder.
            if (placeholderType == PlaceholderType.DONT_SHOW) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * A null or 0 id leaves the current text unchanged. An id with no matching string is logged,
     * not thrown, so binding goes on.
     */
    @BindingAdapter("android:text")
    public static void setTextFromResource(final TextView view, final Integer stringId) {
        try {
            if (stringId != null && stringId != 0) {
                view.setText(view.getContext().getResources().getString(stringId));
            }
        }
        catch (Resources.NotFoundException ex)
        {
            Logger.error("BindingAdapter_android:text_setText(TextView view, Integer stringId) - resource not found for stringId: " + stringId, new Throwable(ex));
        }
    }

    @BindingAdapter({"htmlText", "htmlTextDisableLinkHandling", "htmlTextPlain", "onLinkClickTrigger", "textSize"})
    public static void setHtmlText(final TextView view, final String text, final boolean disableLinkHandling, final boolean plain, final Consumer<Object> onLinkFollow, final Integer textSize) {
        if (text == null)
            return;

        String escapedText = text.replace("<ul", "<HTML_TEXTVIEW_ESCAPED_UL_TAG")
                .replace("</ul", "</HTML_TEXTVIEW_ESCAPED_UL_TAG")
                .replace("<ol", "<HTML_TEXTVIEW_ESCAPED_OL_TAG")
                .replace("</ol", "</HTML_TEXTVIEW_ESCAPED_OL_TAG")
                .replace("<li", "<HTML_TEXTVIEW_ESCAPED_LI_TAG")
                .replace("</li", "</HTML_TEXTVIEW_ESCAPED_LI_TAG")
                .replace("file://", "");

        Spanned htmlSpanned = HtmlCompat.fromHtml(escapedText, 0,
                new HtmlImageGetter(view), new HtmlTagHandler());
        // The spans are copied into a mutable SpannableString so the link spans can be swapped
        // below. htmlSpanned itself keeps the original spans.
        Spannable htmlText = new SpannableString(htmlSpanned);

        URLSpan[] spans = htmlText.getSpans(0, htmlText.length(), URLSpan.class);

        // Each URLSpan is replaced over the same start and end by a ClickableUrlSpan, which
        // carries the requested text size and its own click handling.
        for(URLSpan span : spans) {
            ClickableUrlSpan myURLSpan = new ClickableUrlSpan(span.getURL(), textSize);

            htmlText.setSpan(myURLSpan, htmlText.getSpanStart(span),
                    htmlText.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            htmlText.removeSpan(span);
        }

        view.setLinkTextColor(view.getResources().getColor(R.color.default_blue));

        Runnable applyLinkText = () -> applyLinkText(view, plain, htmlSpanned, htmlText, disableLinkHandling, onLinkFollow);


        // The text is set on the next global layout pass, not now. The listener removes itself
        // before running, so each binding applies its text only once.
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyLinkText.run();
            }
        });
    }

    /**
     * clearDrawable decides how much to tear down. true removes both the animation and the
     * indeterminate drawable; false only stops the running animation. In both cases the bar is
     * then hidden.
     */
    @BindingAdapter(value = {"progressVisible", "clearDrawable"})
    public static void setProgressAnimation(final ProgressBar progressBar, final boolean isProgressVisible, boolean clearDrawable) {
        if (!isProgressVisible) {
            if (clearDrawable){
                progressBar.setAnimation(null);
                progressBar.setIndeterminateDrawable(null);
            }   else {
                progressBar.clearAnimation();
            }


            progressBar.setVisibility(View.GONE);
        } else {
            // set the progressBar to visible and start its animation
            progressBar.setVisibility(View.VISIBLE);
            // The animation resource is loaded again on every visible binding, so each show
            // restarts it from the beginning.
            progressBar.startAnimation(AnimationUtils.loadAnimation(progressBar.getContext(), R.anim.progress_bar_animation));
        }
    }

    @BindingAdapter("visible")
    public static void setVisible(final View view, final boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("tabIndicatorColor")
    public static void setTabIndicatorColor(final TabLayout tabLayout, final int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    @BindingAdapter(value = {"tabTextColorNormal", "tabTextColorSelected"})
    public static void setTabTextColors(final TabLayout tabLayout, final int colorNormal, final int colorSelected) {
        tabLayout.setTabTextColors(colorNormal, colorSelected);
    }

    /**
     * false leaves the background as it is. true replaces the whole background with the theme's
     * selectable drawable.
     */
    @BindingAdapter("addSelectableBackground")
    public static void setSelectableBackground(final View view, final boolean addSelectable) {

        if(addSelectable) {
            TypedArray typedArray = view.getContext()
                    .obtainStyledAttributes(
                           new int[]{R.attr.selectableItemBackground});
            // The TypedArray is recycled in finally, so it is returned even if reading the
            // drawable throws.
            try {
                view.setBackground(typedArray.getDrawable(0));
            } finally {
                typedArray.recycle();
            }
        }
    }

    @BindingAdapter(value = {"animationResourceId", "animationDuration", "animationOffset"})
    public static void playAnimation(final View view, final int animationResourceId, int animationDuration, int animationOffset) {

        Animation anim = AnimationUtils.loadAnimation(view.getContext(), animationResourceId);
        // Only positive values override the animation resource. Passing 0 for offset or duration
        // keeps what the XML defines.
        if (animationOffset > 0) {
            //Set animation offset
            anim.setStartOffset(animationOffset);
        }
        if (animationDuration > 0) {
            //Set animation duration to override default duration on the anim xml file
            anim.setDuration(animationDuration);
        }
        view.startAnimation(anim);

    }

    /**
     * Opens the url in a custom tab. The view argument is not read.
     */
    private static void openUrl(String url, View view) {

        CommonIntentsUtils.openWebsiteInCustomTab(url);
    }


    /**
     * Forwards the clicked link to the consumer. It returns null as the Unit result of the lambda
     * given to makeLinksClickable.
     */
    private static Unit notifyLinkClick(Consumer<Object> onLinkClick, String url) {
        onLinkClick.accept(url);
        return null;
    }

    private static void applyLinkText(TextView textView, boolean plain, Spanned spanned, Spannable spannable, boolean disableLinkHandling, Consumer<Object> onLinkFollow){
        // In plain mode toString drops every span, including the replaced link spans, so plain
        // text never has clickable links.
        textView.setText(plain ? spanned.toString() : spannable);
        // With handling enabled, a given consumer receives each clicked link through ViewUtils.
        // Without one, LinkMovementMethod makes taps reach ClickableUrlSpan.onClick.
        if (!disableLinkHandling && !plain) {
            if (onLinkFollow != null) {
                ViewUtils.INSTANCE.makeLinksClickable(textView, (String link) -> notifyLinkClick(onLinkFollow, link));
            } else {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @BindingAdapter(value = {"imageUrl", "placeholderImage", "growInitials"})
    public static void loadImageOrInitials(ImageView imageView, String url, Drawable placeholder, String growInitials) {
        Drawable initialImage = placeholder;

        // Initials are drawn only when no placeholder was given. The first character is
        // uppercased, so "maria" yields a round "M" on the default blue; an empty string yields a
        // round drawable with no letter.
        if (growInitials != null && placeholder == null) {
            String initials = "";
            if (growInitials.length() > 0) {
                initials = growInitials.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            initialImage = TextDrawable.builder().beginConfig().bold().fontSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size)).useFont(AppFonts.getRobotoSlabRegular()).endConfig().buildRound(initials, ResourceUtils.getColor(R.color.default_blue));
        }

        // Without a url no request is made. The view shows the initials or placeholder drawable,
        // if there is one.
        if (url == null || url.isEmpty()) {
            if(initialImage != null) {
                imageView.setImageDrawable(initialImage);
            }
            return;
        }

        // The same drawable serves as placeholder and error image, and the loaded image is
        // circle-cropped to match the round initials.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(initialImage).error(initialImage))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    @BindingAdapter(value = {"url", "placeholder", "mimicroundedimageview", "allowEmpty"})
    public static void loadImageWithCorners(ImageView imageView, String url, Drawable placeholder, Boolean showRoundImage, Boolean allowEmptyURL) {

        // Only an explicit FALSE skips empty urls, leaving the view untouched. A null allowEmpty
        // is treated like true.
        if (Boolean.FALSE.equals(allowEmptyURL) && (url == null || url.isEmpty())) {
            return;
        }
        // A null url becomes "". The placeholder is also the error drawable, so it stays visible
        // if that load fails.
        url = url == null ? "" : url;
        RequestOptions options = new RequestOptions();

        // CenterCrop runs before RoundedCorners so the corners are cut on the final cropped
        // bounds, using the radius from dimension resources.
        if (Boolean.TRUE.equals(showRoundImage)) {
            options = options.transform(new CenterCrop(), new RoundedCorners((int) imageView.getResources().getDimension(R.dimen.student_support_detail_image_view_corner_radius)));
        }

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options.placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    @BindingAdapter({"urlWithTints", "placeholder", "drawableTint", "imageTint"})
    public static void loadImageWithTint(ImageView imageView, String url, Drawable placeholder, Integer drawableTint, Integer imageTint) {
        url = url == null ? "" : url;
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                .load(url);

        RequestOptions options = new RequestOptions();

        // The placeholder has to be a LayerDrawable. Layer 0 is treated as the border and the
        // optional layer 1 as the icon. The drawable is changed in place and then used as both
        // placeholder and error image.
        if (placeholder != null) {
            LayerDrawable drawableToBeLoaded = (LayerDrawable) placeholder;
            Drawable border = drawableToBeLoaded.getDrawable(0);

            // The icon layer takes imageTint, or white when imageTint is null.
            if (drawableToBeLoaded.getNumberOfLayers() > 1)
                drawableToBeLoaded.getDrawable(1).setTint(imageTint != null ? imageTint : ContextCompat.getColor(imageView.getContext(), R.color.white));

            if (drawableTint != null) {
                border.setTint(drawableTint);
                // BlendModeColorFilter exists only from Android Q. Older versions get the
                // equivalent PorterDuff filter.
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    border.setColorFilter(new BlendModeColorFilter(drawableTint, BlendMode.DST_ATOP));
                } else {
                    border.setColorFilter(drawableTint, PorterDuff.Mode.DST_ATOP);
                }
            }

            options = options.placeholder(drawableToBeLoaded).error(drawableToBeLoaded);
        }
        // Without a placeholder, options stay empty and Glide loads the url with no placeholder or
        // error drawable.
        requestBuilder.apply(options).into(imageView);
    }

    @BindingAdapter(value = {"clickAccessibilityHint", "longClickAccessibilityHint"}, requireAll = false)
    public static void setAccessibilityLabels(View view, Integer clickResourceId, Integer longClickResourceId) {
        // Replaces any accessibility delegate on the view. It adds labelled actions whose text is
        // the given string resource, and a null or 0 id adds nothing for that action.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (clickResourceId != null && clickResourceId != 0) {
                    info.addAction(
                            new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, host.getContext().getString(clickResourceId)));
                }
                if (longClickResourceId != null && longClickResourceId != 0) {
                    info.addAction(
                            new AccessibilityNodeInfoCompat.AccessibilityActionCompat(32, host.getContext().getString(longClickResourceId)));
                }
            }
        });
    }
	
    @BindingAdapter("answers")
    public static void setAnswers(RecyclerView recyclerView, List<Answer> answers) {
        // The adapter must already be attached and must be a BindingListAdapter. A null list or
        // missing adapter leaves the current items in place.
        if (recyclerView != null && recyclerView.getAdapter() != null && answers != null) {
            final BindingListAdapter adapter = (BindingListAdapter) recyclerView.getAdapter();
            adapter.submitList(answers);
        }
    }

    /**
     * The dimension resource is resolved to pixels and truncated. Non-margin params are skipped,
     * as in setBottomMargin.
     */
    @BindingAdapter(value = {"viewBottomMarginRes"}, requireAll = true)
    public static void setBottomMarginRes(final View view, int marginRes) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) view.getContext().getResources().getDimension(marginRes));
            view.requestLayout();
        }
    }

    @BindingAdapter(value = {"buttonTint"})
    public static void setButtonTint(Button button, Integer buttonTintColor)
    {
        // buttonTintColor is used as a color state list resource id, not as a color value.
        button.setBackgroundTintList(ContextCompat.getColorStateList(button.getContext(), buttonTintColor));
    }

    @BindingAdapter(value = {"materialButtonTint"})
    public static void setMaterialButtonTint(MaterialButton button, Integer buttonTintColor)
    {
        button.setBackgroundTintList(ContextCompat.getColorStateList(button.getContext(), buttonTintColor));
    }

    /**
     * Same version split as in loadImageWithTint: BlendModeColorFilter from Android Q, PorterDuff
     * before that.
     */
    public static void setDrawableTintDstAtop(Drawable drawable, int tint) {
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(tint, BlendMode.DST_ATOP));
        } else {
            drawable.setColorFilter(tint, PorterDuff.Mode.DST_ATOP);
        }
    }

    /**
     * SRC_IN paints the drawable's visible pixels in the tint while keeping their alpha, so the
     * shape stays and only the color changes.
     */
    public static void setDrawableTintSrcIn(Drawable drawable, int tint) {
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(tint, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
    }

    @BindingAdapter(value = ("contentDescription_String"))
    public static void setContentDescriptionRes(View view, Integer stringId)
    {
        // A valid id makes the view announced with that string. A null or 0 id hides only this
        // view from accessibility, not its children.
        if(stringId != null && stringId != 0)
        {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setContentDescription(view.getContext().getString(stringId));
            // Add background, so user knows they can click it.
            TypedValue outValue = new TypedValue();
            // The platform theme's selectableItemBackground replaces the existing background so
            // the view shows touch feedback.
            view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
        }
        else
        {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @BindingAdapter(value = ("contentDescription_Html"))
    public static void setContentDescriptionText(View view, String htmlString)
    {
        if(htmlString != null && !htmlString.isEmpty())
        {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // The HTML is converted to styled text so tags are not read out. An empty string marks
            // the view as not important instead.
            Spanned htmlSpanned = HtmlCompat.fromHtml(htmlString, 0);
            view.setContentDescription(htmlSpanned);
        }
        else
        {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @BindingAdapter(value = ("date_contentDescription"))
    public static void setDateDescription(View view, DateTime date)
    {
        // A missing date hides the view and all its children from accessibility.
        if (date == null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            // Builds the description as the formatted date, ", ", then the single-day string.
            // Importance is not changed in this branch.
            view.setContentDescription(DateTimeStringUtils.getDateTimeWithOptionalDayIndicator(date, true, view.getContext()) + ", " + DateTimeStringUtils.getSingleDayString(date));
            // Add background, so user knows they can click it.
            TypedValue outValue = new TypedValue();
            view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
        }
    }

    /**
     * Does nothing until an adapter is attached. items is passed to submitList as given, without a
     * null check.
     */
    @BindingAdapter(value = {"items"}, requireAll = true)
    public static void setItems(final RecyclerView recyclerView, final List<DetailItem> items) {
        if (recyclerView.getAdapter() != null) {
            final BindingListAdapter adapter = (BindingListAdapter) recyclerView.getAdapter();
            adapter.submitList(items);
        }
    }

    @BindingAdapter("openUrl")
    public static void setClickableUrl(TextView textView, String url) {
        // Invalid urls leave the text color and click listener unchanged.
        if (URLUtil.isValidUrl(url)) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.default_blue));
            textView.setOnClickListener(view -> openUrl(url, view));
        }
    }

    @BindingAdapter("formattedDateText")
    public static void setFormattedText(TextView textView, String dateText) {
        // The string is parsed with DateUtils and formatted with day and time indicators.
        String formattedDateText = DateTimeStringUtils.INSTANCE.getDateTimeWithDayAndTimeIndicator(DateUtils.parseDateTime(dateText));
        textView.setText(formattedDateText);
    }

    @BindingAdapter("formattedDateTextWithContext")
    public static void setFormattedTextWithContext(TextView textView, String dateText) {
        String formattedDateText = DateTimeStringUtils.INSTANCE.getDateString(DateUtils.parseDateTime(dateText), textView.getContext());
        textView.setText(formattedDateText);
    }

    @BindingAdapter("imageResourceId")
    public static void setImageResourceId(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    @BindingAdapter("colorFilter")
    public static void setButtonBackgroundColorFilter(Button button, Integer color) {

        // Recolors the button's current background drawable in place with SRC_IN.
        setDrawableTintSrcIn(button.getBackground(), color);
    }

    /**
     * Link span used for converted HTML. It opens mail or web intents and draws links without
     * underline at a fixed size.
     */
    private static class ClickableUrlSpan extends URLSpan {

        private final Integer textSize;

        public ClickableUrlSpan(String url, Integer textSize) {
            super(url);

            // A null or 0 size falls back to 14. For example, null gives 14 dp, which
            // updateDrawState converts to pixels.
            if (textSize == null || textSize == 0)
                textSize = 14;
            this.textSize = textSize;

        }

        @Override
        public void onClick(View widget) {

            String url = this.getURL();

            if (StringUtils.isNotEmpty(url)) {
                // Urls starting with "mailto" go to the email intent. All other non-empty urls
                // open in a custom tab, and empty ones are ignored.
                if (url.startsWith("mailto")) {
                    CommonIntentsUtils.sendEmail(url);
                } else {
                    CommonIntentsUtils.openWebsiteInCustomTab(url);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Turns off the underline the base span sets, then sets the text size in dp. This runs
            // for each draw of the span.
            ds.setUnderlineText(false);
            ds.setTextSize(DimensionUtils.dpToPx(textSize));
        }
    }
}
