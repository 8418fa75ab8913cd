package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_overview_list_item: the same vacancy row as the featured carousel's item. */
public class JobsOverviewListItemBinding extends FeaturedJobsItemBinding {
  public JobsOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
