/*
 * Binds one FAQ card: bind writes the item's title as the question and its content as the body. A
 * tap on the card hands the toggle action to the view model's runAction. The item and view model
 * come in through setVariable by BR id or through their setters. The toggle action is set
 * separately with setToggleAction and, unlike the other setters, does not call changed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.faq.FaqViewModel;

/** Binding of layout/faq_list_item: a question; a tap on the card runs the toggle action (shows the answer). */
public class FaqListItemBinding extends ObservingBinding {
  public final CardView card;
  public final TextView tvQuestion;
  public final ImageView arrow;
  public final TextView bodyText;
  private FaqViewModel viewModel;
  private DynamicContentItem item;
  private Runnable toggleAction;

  public FaqListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    card = (CardView) root;
    tvQuestion = root.findViewById(R.id.tvQuestion);
    arrow = root.findViewById(R.id.arrow);
    bodyText = root.findViewById(R.id.bodyText);
    // The whole card takes the tap, and the action is read at tap time, so setToggleAction may
    // come after inflation; with no view model set, a tap does nothing.
    card.setOnClickListener(v -> {
      if (viewModel != null) viewModel.runAction(toggleAction);
    });
  }

  public static FaqListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.faq_list_item, parent, attachToParent);
  }

  public FaqViewModel getViewModel() { return viewModel; }

  public void setViewModel(FaqViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public DynamicContentItem getItem() { return item; }

  public void setItem(DynamicContentItem item) { this.item = item; changed(); }

  /**
   * No changed() call is needed, because bind never reads the toggle action; it matters only when
   * the card is tapped.
   */
  public void setToggleAction(Runnable toggleAction) { this.toggleAction = toggleAction; }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) setViewModel((FaqViewModel) variable);
    else if (variableId == BR.item) setItem((DynamicContentItem) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // A null item clears both texts to empty strings, so a reused card does not keep the previous
    // question.
    tvQuestion.setText(item == null ? "" : item.getTitle());
    bodyText.setText(item == null ? "" : item.getContent());
  }
}
