/*
 * Binds the header row of the exam overview list: a single TextView whose text is set directly
 * through setTitle, with no view model or LiveData.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;

/** Binding of layout/exam_registration_overview_list_header: the title of a period. */
public class ExamRegistrationOverviewListHeaderBinding extends PlainBinding {
  public final TextView tvHeaderTitle;

  public ExamRegistrationOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The layout's root is the TextView itself, so it is cast instead of looked up by id; any
    // other root type would throw ClassCastException.
    tvHeaderTitle = (TextView) root;
  }

  public static ExamRegistrationOverviewListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.exam_registration_overview_list_header, parent, attach);
  }

  public void setTitle(String title) {
    tvHeaderTitle.setText(title);
  }
}
