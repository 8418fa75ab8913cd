/*
 * Renders one result's detail page from ResultDetailViewModel plus a separately set Result.
 * setVariable caches the lecturer-visibility and staff-member LiveData. bind registers those and
 * the detail items in slots 0 to 2, then writes the title, the formatted and coloured mark and the
 * root's content description. It also puts the detail rows into a BindingListAdapter, sets the
 * lecturer card's visibility and passes the staff list to ResultDetailFragment.bindStaffMembers.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailViewModel;
import java.util.List;

/** Binding of layout/result_fragment_detail: title, coloured mark, detail rows and the lecturer card. */
public class ResultFragmentDetailBinding extends ObservingBinding {
  public final TextView tvResultTitle;
  public final TextView tvResultMark;
  public final RecyclerView detailList;
  public final CardView lecturerCard;
  public final RecyclerView lecturerList;
  private ResultDetailViewModel viewModel;
  private Result result;
  private LiveData<Boolean> lecturerVisible;
  private LiveData<List<StaffMember>> staffMembers;

  public ResultFragmentDetailBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    tvResultTitle = root.findViewById(R.id.tvResultTitle);
    tvResultMark = root.findViewById(R.id.tvResultMark);
    detailList = root.findViewById(R.id.detailList);
    lecturerCard = root.findViewById(R.id.lecturerCard);
    lecturerList = root.findViewById(R.id.lecturerList);
    setRootTag(root);
    invalidateAll();
  }

  public Result getResult() {
    return result;
  }

  public void setResult(Result result) {
    this.result = result;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (ResultDetailViewModel) variable;
    // Cached once per view model, so bind registers the same instances it later reads values from.
    lecturerVisible = viewModel == null ? null : viewModel.getLecturerInfoVisible();
    staffMembers = viewModel == null ? null : viewModel.getStaffMemberList();
    invalidateAll();
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void bind() {
    // Past this check the getValue calls below assume the cached lecturerVisible and staffMembers
    // are non-null LiveData.
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.getDetailItems());
    updateLiveDataRegistration(1, lecturerVisible);
    updateLiveDataRegistration(2, staffMembers);
    // With no result, null is passed on to formatMark, getMarkColor and getTitle, and the title is
    // cleared.
    String mark = result == null ? null : result.getMark();
    tvResultTitle.setText(result == null ? null : result.getLongName());
    tvResultMark.setText(viewModel.formatMark(mark, viewModel.getConfigProvider()));
    tvResultMark.setTextColor(viewModel.getMarkColor(mark, viewModel.getConfigProvider()));
    getRoot().setContentDescription(viewModel.getTitle(result));
    // Rows are pushed only when a BindingListAdapter is attached. Otherwise they are skipped, and
    // the next bind after a change sets them all again.
    if (detailList.getAdapter() instanceof BindingListAdapter) {
      ((BindingListAdapter<DetailItem>) detailList.getAdapter()).setItems(viewModel.getDetailItems().getValue());
    }
    // A null or false value hides the card.
    lecturerCard.setVisibility(Boolean.TRUE.equals(lecturerVisible.getValue()) ? View.VISIBLE : View.GONE);
    ResultDetailFragment.bindStaffMembers(lecturerList, staffMembers.getValue());
  }
}
