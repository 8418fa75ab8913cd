/*
 * Holds only the root view of the featured jobs recycler layout, with no variables and no
 * behaviour of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_overview_featured_jobs_recycler. */
public class JobsOverviewFeaturedJobsRecyclerBinding extends PlainBinding {
  public JobsOverviewFeaturedJobsRecyclerBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
