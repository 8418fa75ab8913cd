/*
 * Binds one row of the news list. inflate creates it, then the view model and item are set, and
 * each setter requests a rebind. Image and subtitle show only when the view model's settings allow
 * them, and a tap hands the current item to onNewsItemClicked.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;

/** Binding of layout/news_overview_item: one news item of the list; a tap opens it. */
public class NewsOverviewItemBinding extends ObservingBinding {
  public final ImageView image;
  public final TextView title;
  public final TextView subtitle;
  public final TextView date;
  private NewsViewModel viewModel;
  private News news;

  public NewsOverviewItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    image = root.findViewById(R.id.ivNewsItemImage);
    title = root.findViewById(R.id.tvNewsItemTitle);
    subtitle = root.findViewById(R.id.tvNewsItemSubtitle);
    date = root.findViewById(R.id.tvNewsItemDate);
    root.setOnClickListener(v -> {
      if (viewModel != null && news != null) viewModel.onNewsItemClicked(news);
    });
    invalidateAll();
  }

  /**
   * Goes through DataBindingUtil so the returned binding is the one registered for
   * news_overview_item.
   */
  public static NewsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.news_overview_item, parent, attach);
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
  protected void bind() {
    // Both are needed, since every display choice below reads view model settings.
    if (news == null || viewModel == null) return;
    title.setText(news.getTitle());
    boolean showImage = viewModel.getShowImages() && news.getImageUrl() != null && !news.getImageUrl().isEmpty();
    show(image, showImage);
    // Passing null when the image is hidden clears a recycled row's old picture instead of leaving
    // it loaded.
    loadNewsImage(image, showImage ? news.getImageUrl() : null);
    show(subtitle, viewModel.getShowSubtitle() && news.getDescription() != null);
    // The text is set even when hidden, so a recycled row carries no stale description.
    subtitle.setText(news.getDescription());
    date.setText(viewModel.formatPublishedDate(news));
  }
}
