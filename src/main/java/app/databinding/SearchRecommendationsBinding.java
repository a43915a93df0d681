package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'fragment_search_recommendations.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class SearchRecommendationsBinding implements ViewBinding {
  /**
   * bind casts the given view to NestedScrollView, so the layout's root element must stay that
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The button for search action.
   */
  @NonNull
  public final TextView btnSearch;

  /**
   * The label indicating movies.
   */
  @NonNull
  public final TextView movieLabel;

  /**
   * The label indicating series.
   */
  @NonNull
  public final TextView seriesLabel;

  /**
   * The RecyclerView displaying contents.
   */
  @NonNull
  public final RecyclerView contentsList;

  /**
   * The RecyclerView displaying recommendations.
   */
  @NonNull
  public final RecyclerView recommendedsList;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private SearchRecommendationsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSearch, @NonNull TextView lbMovies, @NonNull TextView lbSeries,
      @NonNull RecyclerView rvContents, @NonNull RecyclerView rvRecommendeds) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.movieLabel = lbMovies;
    this.seriesLabel = lbSeries;
    this.contentsList = rvContents;
    this.recommendedsList = rvRecommendeds;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of SearchRecommendationsBinding.
   */
  @NonNull
  public static SearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of SearchRecommendationsBinding.
   */
  @NonNull
  public static SearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root and not parent. parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_search_recommendations, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the SearchRecommendationsBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of SearchRecommendationsBinding.
   */
  @NonNull
  public static SearchRecommendationsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The first missing view ends the block. Later views are not looked up, so only one missing ID
    // is reported per call.
    missingId: {
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.lbMovies;
      TextView lbMovies = ViewBindings.findChildViewById(rootView, id);
      if (lbMovies == null) {
        break missingId;
      }

      id = R.id.lbSeries;
      TextView lbSeries = ViewBindings.findChildViewById(rootView, id);
      if (lbSeries == null) {
        break missingId;
      }

      id = R.id.rvContents;
      RecyclerView rvContents = ViewBindings.findChildViewById(rootView, id);
      if (rvContents == null) {
        break missingId;
      }

      id = R.id.rvRecommendeds;
      RecyclerView rvRecommendeds = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendeds == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here.
      return new SearchRecommendationsBinding((NestedScrollView) rootView, btnSearch, lbMovies,
          lbSeries, rvContents, rvRecommendeds);
    }
    // id still holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
