/*
 * Fills the match detail screen from two inputs: a Match set through setVacancy, and a
 * TalentDetailViewModel set under variable id 62 whose LiveData supply the avatar, the selected
 * tab and which buttons show. Each setter stores its value and calls invalidateAll, and bind then
 * rewrites the views from the stored state. The click listeners wired in the constructor read the
 * same fields when tapped, so they act on the current match and view model, and do nothing while a
 * value they need is null.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import app.ui.base.DetailItem;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.ContactTypes;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.TalentDetailViewModel;

/**
 * Binding of layout/talent_detail_fragment: the match's title, company and initials avatar, the
 * function and company tabs (website row), apply (when the match takes web applications) and
 * contact me (when it has a direct contact type).
 */
public class TalentDetailFragmentBinding extends ObservingBinding {
  public final ImageView companyAvatar;
  public final TextView matchTitle;
  public final TextView companyName;
  public final TabLayout tabLayout;
  public final TextView functionDescription;
  public final View companyInfo;
  public final TextView companyDescription;
  public final TextView companyWebsite;
  public final Button applyButton;
  public final Button contactButton;
  private TalentDetailViewModel viewModel;
  private LiveData<Drawable> avatar;
  private LiveData<Boolean> hasDirectContact;
  private LiveData<Boolean> webAvailable;
  private Match vacancy;

  public TalentDetailFragmentBinding(DataBindingComponent component, View root) {
    // Four observed slots, matching the indexes 0 to 3 that bind passes to observe.
    super(component, root, 4);
    companyAvatar = root.findViewById(R.id.companyAvatar);
    matchTitle = root.findViewById(R.id.matchTitle);
    companyName = root.findViewById(R.id.companyName);
    tabLayout = root.findViewById(R.id.tabLayout);
    functionDescription = root.findViewById(R.id.functionDescription);
    companyInfo = root.findViewById(R.id.companyInfo);
    companyDescription = root.findViewById(R.id.companyDescription);
    companyWebsite = root.findViewById(R.id.companyWebsite);
    applyButton = root.findViewById(R.id.applyButton);
    contactButton = root.findViewById(R.id.contactButton);
    // Tab order matters: the job tab is added at position 0 and the company tab at position 1, the
    // position bind compares with the view model's tab position.
    tabLayout.addTab(tabLayout.newTab().setText(R.string.jobs_detail_job));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.jobs_detail_company));
    applyButton.setOnClickListener(v -> {
      if (viewModel != null && vacancy != null) viewModel.applyToVacancy(vacancy.getApplyUrl());
    });
    contactButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onContactMeClicked();
    });
    companyWebsite.setOnClickListener(v -> {
      if (viewModel != null && vacancy != null && vacancy.getCompany() != null) viewModel.openUrl(vacancy.getCompany().getWebsite());
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (TalentDetailViewModel) variable;
    // The three LiveData are fetched once per view model and kept, so bind observes the same
    // objects on every pass; a null view model clears all three.
    avatar = viewModel == null ? null : viewModel.getCompanyAvatar();
    hasDirectContact = viewModel == null ? null : viewModel.observeHasDirectContact();
    webAvailable = viewModel == null ? null : viewModel.observeContactTypeAvailable(ContactTypes.WEB.getValue());
    invalidateAll();
    return true;
  }

  public Match getVacancy() {
    return vacancy;
  }

  public void setVacancy(Match vacancy) {
    this.vacancy = vacancy;
    invalidateAll();
  }

  @Override
  protected void bind() {
    // A missing match or company gives empty text instead of leaving the previous values on
    // screen.
    matchTitle.setText(vacancy == null ? "" : vacancy.getTitle());
    companyName.setText(vacancy == null || vacancy.getCompany() == null ? "" : vacancy.getCompany().getName());
    functionDescription.setText(vacancy == null ? "" : vacancy.getDescription());
    companyDescription.setText(vacancy == null || vacancy.getCompany() == null ? "" : vacancy.getCompany().getDescription());
    companyAvatar.setImageDrawable(observe(0, avatar));
    Integer tab = observe(1, viewModel == null ? null : viewModel.getTabPosition());
    // Only tab position 1 counts as the company tab; null (no view model or no value yet) or any
    // other position shows the function description instead.
    boolean companyTab = tab != null && tab == 1;
    show(functionDescription, !companyTab);
    show(companyInfo, companyTab);
    if (viewModel != null) {
      // The website row is rebuilt only while a view model exists; with none, the row keeps its
      // earlier text and icon.
      DetailItem website = viewModel.buildWebsiteItem(vacancy);
      companyWebsite.setText(website.getText());
      // The icon goes on the start edge, so in right-to-left layouts it appears on the right.
      companyWebsite.setCompoundDrawablesRelativeWithIntrinsicBounds(website.getIconRes(), 0, 0, 0);
    }
    // Each button shows only when its LiveData holds exactly TRUE; null and false both hide it.
    show(contactButton, Boolean.TRUE.equals(observe(2, hasDirectContact)));
    show(applyButton, Boolean.TRUE.equals(observe(3, webAvailable)));
  }
}
