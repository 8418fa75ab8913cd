/*
 * Shows one news item in detail. setNews and setViewModel, the latter also reached through
 * variable 62, store their value and request a rebind. bind fills the header image, title and
 * description, and the date range once a view model is set. The click listeners set in the
 * constructor read the fields at tap time, so they act on whichever item is current.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.views.ScrollViewWithTransparentHeader;

/**
 * Binding of layout/news_detail_fragment: the news item over its header image; a tap on the image
 * opens it full screen, share selects the item for sharing.
 */
public class NewsDetailFragmentBinding extends ObservingBinding {
  public final ImageView headerImage;
  public final ScrollViewWithTransparentHeader headerLayout;
  public final View contentLayout;
  public final TextView title;
  public final TextView date;
  public final TextView description;
  public final Button share;
  private NewsViewModel viewModel;
  private News news;

  public NewsDetailFragmentBinding(DataBindingComponent component, View root) {
    // Observes no LiveData, so all updates come through the setters.
    super(component, root, 0);
    headerImage = root.findViewById(R.id.headerImage);
    headerLayout = root.findViewById(R.id.headerLayout);
    contentLayout = root.findViewById(R.id.contentLayout);
    title = root.findViewById(R.id.tvNewsDetailTitle);
    date = root.findViewById(R.id.tvNewsDetailDate);
    description = root.findViewById(R.id.tvNewsDetailDescription);
    share = root.findViewById(R.id.btnNewsDetailShare);
    headerImage.setOnClickListener(v -> {
      if (viewModel != null && news != null) viewModel.onImageClicked(news);
    });
    share.setOnClickListener(v -> {
      if (viewModel != null) viewModel.selectNews(news);
    });
    invalidateAll();
  }

  public void setViewModel(NewsViewModel viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  public void setNews(News news) {
    this.news = news;
    changed();
  }

  public News getNews() {
    return news;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((NewsViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // Without a news item the views keep whatever was bound last.
    if (news == null) return;
    // A null or empty URL hides the header image. loadNewsImage then clears it, and it may also
    // leave the image empty when downloads are limited on a metered network.
    boolean hasImage = news.getImageUrl() != null && !news.getImageUrl().isEmpty();
    show(headerImage, hasImage);
    loadNewsImage(headerImage, news.getImageUrl());
    title.setText(news.getTitle());
    description.setText(news.getDescription());
    // Without a view model the date text is left unchanged.
    if (viewModel != null) date.setText(viewModel.formatDateRange(news));
  }
}
