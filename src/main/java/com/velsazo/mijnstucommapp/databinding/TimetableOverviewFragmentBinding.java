/*
 * Looks up the timetable overview's header texts, navigation buttons, month and event pagers,
 * progress bar and empty-state text so the owning fragment can wire them. It observes nothing and
 * sets no listeners, so every update and click handler comes from the fragment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.velsazo.deltion.R;

/** Binding of layout/timetable_overview_fragment: the header, month calendar and event pages; the fragment wires them. */
public class TimetableOverviewFragmentBinding extends PlainBinding {
  public final LinearLayout titleContainer;
  public final TextView timetableTitle;
  public final TextView timetableSubtitle;
  public final Button goBackButton;
  public final Button viewModeButton;
  public final Button settingsButton;
  public final ViewPager2 monthPager;
  public final ProgressBar timetableProgress;
  public final TextView timetableEmptyState;
  public final ViewPager2 eventsPager;

  public TimetableOverviewFragmentBinding(DataBindingComponent component, View root) {
    // Each field is looked up once by id here, and an id missing from the layout leaves its field
    // null.
    super(component, root);
    titleContainer = root.findViewById(R.id.titleContainer);
    timetableTitle = root.findViewById(R.id.timetableTitle);
    timetableSubtitle = root.findViewById(R.id.timetableSubtitle);
    goBackButton = root.findViewById(R.id.goBackButton);
    viewModeButton = root.findViewById(R.id.viewModeButton);
    settingsButton = root.findViewById(R.id.settingsButton);
    monthPager = root.findViewById(R.id.monthPager);
    timetableProgress = root.findViewById(R.id.timetableProgress);
    timetableEmptyState = root.findViewById(R.id.timetableEmptyState);
    eventsPager = root.findViewById(R.id.eventsPager);
  }
}
