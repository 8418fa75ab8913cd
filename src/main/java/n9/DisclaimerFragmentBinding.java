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
import com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerViewModel;

/**
 * Binding of layout/disclaimer_fragment: the disclaimer's HTML text, its placeholder while there is
 * none, the loader, and pull to refresh (which reloads through clearError).
 */
public class DisclaimerFragmentBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.swipeRefresh, 1);
    VIEWS_WITH_IDS.put(R.id.nsvDisclaimer, 2);
    VIEWS_WITH_IDS.put(R.id.disclaimerText, 3);
    VIEWS_WITH_IDS.put(R.id.disclaimerPlaceholder, 4);
    VIEWS_WITH_IDS.put(R.id.pbDisclaimer, 5);
  }

  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView nsvDisclaimer;
  public final TextView disclaimerText;
  public final TextView disclaimerPlaceholder;
  public final ProgressBar pbDisclaimer;
  private DisclaimerViewModel viewModel;
  private LiveData<String> description;
  private LiveData<Boolean> descriptionEmpty;
  private LiveData<Integer> placeholderRes;

  public DisclaimerFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private DisclaimerFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 4);
    swipeRefresh = (SwipeRefreshLayout) views[1];
    nsvDisclaimer = (NestedScrollView) views[2];
    disclaimerText = (TextView) views[3];
    disclaimerPlaceholder = (TextView) views[4];
    pbDisclaimer = (ProgressBar) views[5];
    swipeRefresh.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (DisclaimerViewModel) variable;
    description = viewModel == null ? null : viewModel.observeDescription();
    descriptionEmpty = viewModel == null ? null : viewModel.observeDescriptionEmpty();
    placeholderRes = viewModel == null ? null : viewModel.observeEmptyStateText();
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
    disclaimerText.setText(html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    boolean empty = !Boolean.FALSE.equals(descriptionEmpty.getValue());
    disclaimerPlaceholder.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
    Integer placeholder = placeholderRes.getValue();
    disclaimerPlaceholder.setText(placeholder == null ? R.string.fragment_disclaimer_empty_state_text : placeholder);
    pbDisclaimer.setVisibility(loading ? View.VISIBLE : View.GONE);
    if (!loading) swipeRefresh.setRefreshing(false);
  }
}
