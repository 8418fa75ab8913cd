/*
 * Shows one buddy. The view model, set as variable 62, supplies the loading, e-mail and telephone
 * flags and the detail rows, while the buddy itself arrives separately through setBuddy.
 * setVariable caches three of those LiveData, and bind follows them in slots 1 to 3, with slot 0
 * following the view model's loading flag. Every setter requests a rebind, and bind redraws flags
 * and list first, then name and avatar once a buddy is present. The click handlers are attached
 * once in the constructor and read the current fields, so they do nothing until both view model
 * and buddy are set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import java.util.List;

/** Binding of layout/my_buddy_fragment: the buddy's avatar, name, mail and WhatsApp buttons, details, report button. */
public class MyBuddyFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final ProgressBar pbBuddyBeginner;
  public final RecyclerView rvDetails;
  public final ImageView ivBuddyAvatar;
  public final TextView tvBuddyName;
  public final Button btnMail, btnWhatsApp, btnReport;
  private MyBuddyViewModel viewModel;
  private Buddy buddy;
  /**
   * Cached by setVariable so each bind registers the same LiveData instances.
   */
  private LiveData<Boolean> hasEmail, hasTelephone;
  private LiveData<List<DetailItem>> infoItems;

  public MyBuddyFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 4);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    pbBuddyBeginner = root.findViewById(R.id.pbBuddyBeginner);
    rvDetails = root.findViewById(R.id.rvDetails);
    ivBuddyAvatar = root.findViewById(R.id.ivBuddyAvatar);
    tvBuddyName = root.findViewById(R.id.tvBuddyName);
    btnMail = root.findViewById(R.id.btnMail);
    btnWhatsApp = root.findViewById(R.id.btnWhatsApp);
    btnReport = root.findViewById(R.id.btnReport);
    // The refresh gesture only clears the refresh indicator again.
    swipeRefresh.setOnRefreshListener(() -> swipeRefresh.setRefreshing(false));
    btnMail.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.sendEmail(buddy);
    });
    btnWhatsApp.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.openWhatsApp(buddy);
    });
    btnReport.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.showReportDialog(buddy);
    });
    ivBuddyAvatar.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.openImage(buddy);
    });
    invalidateAll();
  }

  public void setBuddy(Buddy buddy) {
    this.buddy = buddy;
    changed();
  }

  public Buddy getBuddy() {
    return buddy;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 62 is accepted, and its value is read at once for the three cached LiveData.
    if (variableId != 62) return false;
    viewModel = (MyBuddyViewModel) variable;
    hasEmail = viewModel.getHasEmail();
    hasTelephone = viewModel.getHasTelephone();
    infoItems = viewModel.getInfoItems();
    changed();
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    Boolean mail = observe(1, hasEmail);
    Boolean phone = observe(2, hasTelephone);
    List<DetailItem> items = observe(3, infoItems);
    pbBuddyBeginner.setVisibility(visibleIf(loading));
    btnMail.setVisibility(visibleIf(mail));
    btnWhatsApp.setVisibility(visibleIf(phone));
    // Items reach the list only when the RecyclerView already has a BindingListAdapter, so that
    // adapter must be attached before the first bind for the details to show.
    if (rvDetails.getAdapter() instanceof BindingListAdapter) ((BindingListAdapter<DetailItem>) rvDetails.getAdapter()).submitList(items);
    // Flags and list update before a buddy arrives; only name and avatar wait for it.
    if (buddy == null) return;
    tvBuddyName.setText(buddy.getProfile().getName());
    BuddyImages.show(ivBuddyAvatar, buddy, viewModel.createAvatarDrawable(buddy));
  }
}
