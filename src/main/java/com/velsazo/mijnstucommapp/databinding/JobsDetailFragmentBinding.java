/*
 * Shows a vacancy across a job block and a company block, with a progress bar, and forwards apply,
 * contact, e-mail and phone taps to the detail view model. setVariable turns the view model's tab
 * and loading flows into LiveData, and setVacancy stores the vacancy and calls changed. bind
 * observes those LiveData in slots 0 and 1 and fills every text from the vacancy and its company.
 * Click listeners read the fields when tapped, so they act on whichever vacancy and view model are
 * current.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Company;
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy;
import com.velsazo.mijnstucommapp.ui.screens.jobs.detail.JobsDetailViewModel;
import tabs.JobsDetailTab;

/** Binding of layout/jobs_detail_fragment: the job and company tabs of a vacancy, apply, mail, call and contact me. */
public class JobsDetailFragmentBinding extends ObservingBinding {
  public final TabLayout tabLayout;
  public final ProgressBar progressBar;
  public final TextView jobTitle, jobLocation, jobHours, jobDescription, jobEmail, jobPhone;
  public final TextView companyName, companyDescription, companyAddress, companyWebsite;
  public final Button applyButton, contactButton;
  public final View jobInfo, companyInfo;
  private JobsDetailViewModel viewModel;
  private Vacancy vacancy;
  private LiveData<JobsDetailTab> tab;
  private LiveData<Boolean> loading;

  public JobsDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    tabLayout = root.findViewById(R.id.tabLayout);
    progressBar = root.findViewById(R.id.progressBar);
    jobTitle = root.findViewById(R.id.jobTitle);
    jobLocation = root.findViewById(R.id.jobLocation);
    jobHours = root.findViewById(R.id.jobHours);
    jobDescription = root.findViewById(R.id.jobDescription);
    jobEmail = root.findViewById(R.id.jobEmail);
    jobPhone = root.findViewById(R.id.jobPhone);
    companyName = root.findViewById(R.id.companyName);
    companyDescription = root.findViewById(R.id.companyDescription);
    companyAddress = root.findViewById(R.id.companyAddress);
    companyWebsite = root.findViewById(R.id.companyWebsite);
    applyButton = root.findViewById(R.id.applyButton);
    contactButton = root.findViewById(R.id.contactButton);
    jobInfo = root.findViewById(R.id.jobInfo);
    companyInfo = root.findViewById(R.id.companyInfo);
    // The tabs are added in job, company order. Which block is visible is chosen in bind from the
    // tab LiveData.
    tabLayout.addTab(tabLayout.newTab().setText(R.string.jobs_detail_job));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.jobs_detail_company));
    applyButton.setOnClickListener(v -> {
      // Applying passes the vacancy's apply URL to onContactRequested, the same URL whose presence
      // decides in bind whether the button shows.
      if (viewModel != null && vacancy != null) viewModel.onContactRequested(vacancy.getApplyUrl());
    });
    contactButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onContactClick();
    });
    jobEmail.setOnClickListener(v -> {
      if (viewModel != null && vacancy != null) viewModel.openEmailAddress(vacancy.getEmail());
    });
    jobPhone.setOnClickListener(v -> {
      // The phone number is passed to openLink, while the e-mail goes to openEmailAddress.
      if (viewModel != null && vacancy != null) viewModel.openLink(vacancy.getPhone());
    });
    invalidateAll();
  }

  public Vacancy getVacancy() { return vacancy; }

  public void setVacancy(Vacancy vacancy) { this.vacancy = vacancy; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (JobsDetailViewModel) variable;
    // Each call builds new LiveData from the flows and replaces the previous ones; a null view
    // model sets both to null.
    tab = viewModel == null ? null : FlowLiveDataConversions.asLiveData(viewModel.getTabFlow());
    loading = viewModel == null ? null : FlowLiveDataConversions.asLiveData(viewModel.isLoading());
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // Any tab value other than COMPANY_INFO, null included, shows the job block and hides the
    // company block.
    boolean company = observe(0, tab) == JobsDetailTab.COMPANY_INFO;
    jobInfo.setVisibility(company ? View.GONE : View.VISIBLE);
    companyInfo.setVisibility(company ? View.VISIBLE : View.GONE);
    // The bar shows only for a true loading value; null and false both hide it.
    progressBar.setVisibility(Boolean.TRUE.equals(observe(1, loading)) ? View.VISIBLE : View.GONE);
    Vacancy v = vacancy;
    // The company is read only from a non-null vacancy. With no vacancy or no company, every
    // company text is empty.
    Company c = v == null ? null : v.getCompany();
    jobTitle.setText(v == null ? "" : v.getTitle());
    jobLocation.setText(v == null ? "" : v.getLocation());
    jobHours.setText(v == null ? "" : v.getHours());
    jobDescription.setText(v == null ? "" : v.getDescription());
    jobEmail.setText(v == null ? "" : v.getEmail());
    jobPhone.setText(v == null ? "" : v.getPhone());
    // Apply is shown only for a vacancy with a non-null apply URL, so an empty URL still shows it.
    applyButton.setVisibility(v != null && v.getApplyUrl() != null ? View.VISIBLE : View.GONE);
    companyName.setText(c == null ? "" : c.getName());
    companyDescription.setText(c == null ? "" : c.getDescription());
    companyAddress.setText(c == null ? "" : c.getAddress());
    companyWebsite.setText(c == null ? "" : c.getWebsite());
  }
}
