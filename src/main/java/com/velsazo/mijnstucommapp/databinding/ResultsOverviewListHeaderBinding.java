/*
 * Wraps a single TextView root whose text callers set directly through setTitle. Being a
 * PlainBinding it has no pending bindings, so the text is written at once.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;

/** Binding of layout/results_overview_list_header: a month header, or the empty-state message. */
public class ResultsOverviewListHeaderBinding extends PlainBinding {
  public final TextView tvHeaderTitle;

  public ResultsOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The layout's root must be the TextView itself.
    tvHeaderTitle = (TextView) root;
  }

  public static ResultsOverviewListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.results_overview_list_header, parent, attach);
  }

  public void setTitle(String title) {
    tvHeaderTitle.setText(title);
  }
}
