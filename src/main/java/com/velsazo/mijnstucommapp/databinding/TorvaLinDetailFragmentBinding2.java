/*
 * Shows one support issue: its title, creation date, status label, status description, status
 * colour and the first attachment image. The issue arrives through setIssue and the view model
 * through setVariable, each calls changed, and bind fills the views only once both are present.
 * The status texts and colour are looked up on the view model from the issue's status, and a tap
 * on the image goes to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.util.DateUtils;
import com.bumptech.glide.Glide;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.detail.TorvaLinDetailViewModel;

/** Binding of layout/student_support_detail_fragment: an issue's texts, status and first attachment (a tap enlarges it). */
public class TorvaLinDetailFragmentBinding2 extends ObservingBinding {
  public final TextView tvDetailTitle;
  public final TextView tvDetailDate;
  public final View detailStatusIndicator;
  public final TextView tvDetailStatus;
  public final TextView tvDetailStatusDescription;
  public final TextView tvDetailDescription;
  public final ImageView ivDetailAttachment;
  private TorvaLinDetailViewModel viewModel;
  private Issue issue;

  public TorvaLinDetailFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvDetailTitle = root.findViewById(R.id.tvDetailTitle);
    tvDetailDate = root.findViewById(R.id.tvDetailDate);
    detailStatusIndicator = root.findViewById(R.id.detailStatusIndicator);
    tvDetailStatus = root.findViewById(R.id.tvDetailStatus);
    tvDetailStatusDescription = root.findViewById(R.id.tvDetailStatusDescription);
    tvDetailDescription = root.findViewById(R.id.tvDetailDescription);
    ivDetailAttachment = root.findViewById(R.id.ivDetailAttachment);
    // The view model is read when the image is tapped, so the listener works even if the view
    // model is set after construction; with none set the tap is ignored.
    ivDetailAttachment.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onIssueImageClick();
    });
  }

  public void setIssue(Issue issue) {
    this.issue = issue;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (TorvaLinDetailViewModel) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null || issue == null) return;
    tvDetailTitle.setText(issue.getTitle());
    tvDetailDate.setText(DateUtils.format(issue.getCreatedAt()));
    tvDetailStatus.setText(viewModel.getStatusLevel(issue.getStatus()));
    tvDetailStatusDescription.setText(viewModel.getStatusRank(issue.getStatus()));
    detailStatusIndicator.setBackgroundColor(viewModel.getStatusIndicatorColor(issue.getStatus()));
    tvDetailDescription.setText(issue.getDescription());
    // A null or empty attachment list hides the image view. With two attachments, for example,
    // only the one at index 0 is shown, loaded into the view by Glide.
    boolean hasImage = issue.getAttachments() != null && !issue.getAttachments().isEmpty();
    ivDetailAttachment.setVisibility(hasImage ? View.VISIBLE : View.GONE);
    if (hasImage) Glide.with(ivDetailAttachment.getContext()).load(issue.getAttachments().get(0)).into(ivDetailAttachment);
  }
}
