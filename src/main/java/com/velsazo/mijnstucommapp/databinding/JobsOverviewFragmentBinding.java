/*
 * Looks up the jobs overview screen's views and sets up a horizontal carousel and a vertical list.
 * The list's scrolling is left to the enclosing scroll view. One placeholder description is shown
 * in both the empty-state text and the placeholder text. It comes from the view model's flow of
 * string resource ids, which setVariable turns into LiveData and bind reads through observer slot
 * 0.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.RightIconToolbar;
import app.ui.base.ScrollStateNestedScrollView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;

/** Binding of layout/jobs_overview_fragment: banner, featured carousel, paged list, empty state and placeholder texts. */
public class JobsOverviewFragmentBinding extends ObservingBinding {
  /** The placeholder shown when no vacancies could be loaded. */
  public static final class Placeholder {
    public final View placeholderContainer;
    public final TextView placeholderText;

    Placeholder(View root) {
      placeholderContainer = root.findViewById(R.id.placeholderContainer);
      placeholderText = root.findViewById(R.id.placeholderText);
    }
  }

  public final RightIconToolbar toolbar;
  public final ScrollStateNestedScrollView scrollContainer;
  public final ImageView bannerImage;
  public final LinearLayout featuredSection;
  public final RecyclerView featuredJobsList;
  public final RecyclerView jobsList;
  public final TextView emptyState;
  public final ProgressBar loadingIndicator;
  public final Placeholder placeholder;
  private LiveData<Integer> description;

  public JobsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    toolbar = root.findViewById(R.id.toolbar);
    scrollContainer = root.findViewById(R.id.scrollContainer);
    bannerImage = root.findViewById(R.id.bannerImage);
    featuredSection = root.findViewById(R.id.featuredSection);
    featuredJobsList = root.findViewById(R.id.featuredJobsList);
    jobsList = root.findViewById(R.id.jobsList);
    emptyState = root.findViewById(R.id.emptyState);
    loadingIndicator = root.findViewById(R.id.loadingIndicator);
    placeholder = new Placeholder(root);
    featuredJobsList.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
    jobsList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    // With nested scrolling off, the list moves along with the enclosing scroll container instead
    // of scrolling by itself inside it.
    jobsList.setNestedScrollingEnabled(false);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    JobsOverviewViewModel viewModel = (JobsOverviewViewModel) variable;
    // Each call makes a new LiveData from the flow, so setting a view model again replaces the
    // earlier conversion. A null view model leaves description null.
    description = viewModel == null ? null : FlowLiveDataConversions.asLiveData(viewModel.getPlaceholderDescriptionResId());
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    Integer res = observe(0, description);
    // A null or zero id means no description and shows empty text. Zero never reaches getString,
    // which throws for an id that is not a resource, so id 0 gives "".
    String text = res == null || res == 0 ? "" : getRoot().getContext().getString(res);
    emptyState.setText(text);
    placeholder.placeholderText.setText(text);
  }
}
