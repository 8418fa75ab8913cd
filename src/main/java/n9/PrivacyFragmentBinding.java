package n9;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel;

/**
 * Binding of layout/privacy_fragment: the statement's HTML text, its placeholder while there is
 * none, the loader, and pull to refresh (which reloads through clearError).
 */
public class PrivacyFragmentBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.refreshLayout, 1);
    VIEWS_WITH_IDS.put(R.id.nsvwthPrivacy, 2);
    VIEWS_WITH_IDS.put(R.id.privacyStatement, 3);
    VIEWS_WITH_IDS.put(R.id.privacyPlaceholder, 4);
    VIEWS_WITH_IDS.put(R.id.pbPrivacy, 5);
  }

  public final SwipeRefreshLayout refreshLayout;
  public final NestedScrollView nsvwthPrivacy;
  public final TextView privacyStatement;
  public final TextView privacyPlaceholder;
  public final ProgressBar pbPrivacy;
  private PrivacyViewModel viewModel;
  private LiveData<String> description;
  private LiveData<Boolean> descriptionEmpty;
  private LiveData<Integer> placeholderRes;

  public PrivacyFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private PrivacyFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 4);
    refreshLayout = (SwipeRefreshLayout) views[1];
    nsvwthPrivacy = (NestedScrollView) views[2];
    privacyStatement = (TextView) views[3];
    privacyPlaceholder = (TextView) views[4];
    pbPrivacy = (ProgressBar) views[5];
    refreshLayout.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (PrivacyViewModel) variable;
    description = viewModel == null ? null : viewModel.observeDescription();
    descriptionEmpty = viewModel == null ? null : viewModel.observeDescriptionEmpty();
    placeholderRes = viewModel == null ? null : viewModel.observePlaceholderRes();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    updateLiveDataRegistration(0, description);
    updateLiveDataRegistration(1, descriptionEmpty);
    updateLiveDataRegistration(2, placeholderRes);
    updateLiveDataRegistration(3, viewModel == null ? null : viewModel.loading);
    if (viewModel == null) return;
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    String html = description.getValue();
    privacyStatement.setText(html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    boolean empty = !Boolean.FALSE.equals(descriptionEmpty.getValue());
    privacyPlaceholder.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
    Integer placeholder = placeholderRes.getValue();
    privacyPlaceholder.setText(placeholder == null ? R.string.fragment_privacy_empty_state_text : placeholder);
    pbPrivacy.setVisibility(loading ? View.VISIBLE : View.GONE);
    if (!loading) refreshLayout.setRefreshing(false);
  }
}
