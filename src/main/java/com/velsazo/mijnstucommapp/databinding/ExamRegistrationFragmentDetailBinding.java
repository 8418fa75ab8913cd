/*
 * Binds the detail screen of one exam. setExam and setViewModel both recompute the status text
 * LiveData, which needs both values. bind registers the detail items and the status text, then
 * fills the course, status, detail list and the registration button. A click passes the current
 * exam to onRegistrationButtonClicked. bind writes nothing until both the exam and the view model
 * are present.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.detail.ExamRegistrationDetailFragment;

/** Binding of layout/exam_registration_fragment_detail: the exam's rows, its status and the register / deregister button. */
public class ExamRegistrationFragmentDetailBinding extends ObservingBinding {
  public final TextView tvExamCourse;
  public final TextView tvExamStatus;
  public final RecyclerView rvDetail;
  public final Button btnExamRegistration;
  private ExamRegistrationViewModel viewModel;
  private ExamRegistration exam;
  private LiveData<String> statusText;

  public ExamRegistrationFragmentDetailBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    tvExamCourse = root.findViewById(R.id.tvExamCourse);
    tvExamStatus = root.findViewById(R.id.tvExamStatus);
    rvDetail = root.findViewById(R.id.rvDetail);
    btnExamRegistration = root.findViewById(R.id.btnExamRegistration);
    btnExamRegistration.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onRegistrationButtonClicked(exam);
    });
    setRootTag(root);
    invalidateAll();
  }

  public void setExam(ExamRegistration exam) {
    this.exam = exam;
    // Recomputed here and in setViewModel because getStatusText needs both the exam and the view
    // model, so whichever setter runs last produces it.
    statusText = viewModel == null || exam == null ? null : viewModel.getStatusText(exam);
    invalidateAll();
  }

  public void setViewModel(ExamRegistrationViewModel viewModel) {
    this.viewModel = viewModel;
    statusText = viewModel == null || exam == null ? null : viewModel.getStatusText(exam);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    // Only the view model arrives through setVariable; the exam must be set directly with setExam.
    setViewModel((ExamRegistrationViewModel) variable);
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void bind() {
    if (viewModel == null || exam == null) return;
    updateLiveDataRegistration(0, viewModel.getDetailItems());
    updateLiveDataRegistration(1, statusText);
    tvExamCourse.setText(exam.getCourse());
    // The current value is read directly; a null LiveData leaves the status text null.
    tvExamStatus.setText(statusText == null ? null : statusText.getValue());
    // Items are pushed only when the adapter is a BindingListAdapter; with no adapter, or another
    // adapter type, the list is not updated.
    if (rvDetail.getAdapter() instanceof BindingListAdapter) {
      ((BindingListAdapter) rvDetail.getAdapter()).setItems(viewModel.getDetailItems().getValue());
    }
    // The button shows only when the exam can be deregistered and is not locked.
    boolean actionable = viewModel.canDeregister(exam) && !viewModel.isLocked(exam);
    btnExamRegistration.setVisibility(actionable ? View.VISIBLE : View.GONE);
    // Without a status the button keeps its current look; with one, bindStatusButton styles it for
    // this exam.
    if (exam.getStatus() != null) ExamRegistrationDetailFragment.bindStatusButton(btnExamRegistration, exam);
  }
}
