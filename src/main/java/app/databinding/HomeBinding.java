/*
 * Binds the fragment_home layout, whose NestedScrollView root contains five MaterialButtons for
 * content categories, a horizontal filter strip with a further filter container, and a banner made
 * of an image and a title inside a RelativeLayout. It also holds a FrameLayout that hosts a child
 * fragment. inflate delegates to bind, which looks up the eleven child views by id in a fixed
 * order and either builds the binding or throws naming the first missing id. The scrollView field
 * is not looked up: it is the root itself, so it and getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnShowAnimes;

  @NonNull
  public final MaterialButton btnShowDoramas;

  @NonNull
  public final MaterialButton btnShowMovies;

  @NonNull
  public final MaterialButton btnShowNovelas;

  @NonNull
  public final MaterialButton btnShowSeries;

  @NonNull
  public final FrameLayout childFragmentContainer;

  /**
   * Bound from R.id.containerFilters, while moreFiltersContainer below comes from
   * R.id.containerMoreFilters. The field names differ from the ids, so search the layout by id.
   */
  @NonNull
  public final HorizontalScrollView filtersScroll;

  @NonNull
  public final LinearLayout moreFiltersContainer;

  /**
   * The three banner fields bannerImage, bannerTitle and bannerView come from R.id.img_banner,
   * R.id.tv_banner_titulo and R.id.view_banner respectively.
   */
  @NonNull
  public final ImageView bannerImage;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final RelativeLayout bannerView;

  /**
   * Parameters follow the layout id names, not the field names. bind passes them in this
   * positional order, so reordering either side silently swaps views of equal type, such as the
   * five buttons.
   */
  private HomeBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnShowAnimes,
      @NonNull MaterialButton btnShowDoramas, @NonNull MaterialButton btnShowMovies,
      @NonNull MaterialButton btnShowNovelas, @NonNull MaterialButton btnShowSeries,
      @NonNull FrameLayout containerChildFragment, @NonNull HorizontalScrollView containerFilters,
      @NonNull LinearLayout containerMoreFilters, @NonNull ImageView imgBanner,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvBannerTitulo,
      @NonNull RelativeLayout viewBanner) {
    this.rootView = rootView;
    this.btnShowAnimes = btnShowAnimes;
    this.btnShowDoramas = btnShowDoramas;
    this.btnShowMovies = btnShowMovies;
    this.btnShowNovelas = btnShowNovelas;
    this.btnShowSeries = btnShowSeries;
    this.childFragmentContainer = containerChildFragment;
    this.filtersScroll = containerFilters;
    this.moreFiltersContainer = containerMoreFilters;
    this.bannerImage = imgBanner;
    this.scrollView = scrollView;
    this.bannerTitle = tvBannerTitulo;
    this.bannerView = viewBanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so the returned root is always
    // the layout's NestedScrollView. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw with id naming the failed view. The eleven checks run
    // in this order, so the first absent view is the one reported.
    missingId: {
      id = R.id.btnShowAnimes;
      MaterialButton showAnimesButton = ViewBindings.findChildViewById(rootView, id);
      if (showAnimesButton == null) {
        break missingId;
      }

      id = R.id.btnShowDoramas;
      MaterialButton showDoramasButton = ViewBindings.findChildViewById(rootView, id);
      if (showDoramasButton == null) {
        break missingId;
      }

      id = R.id.btnShowMovies;
      MaterialButton showMoviesButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoviesButton == null) {
        break missingId;
      }

      id = R.id.btnShowNovelas;
      MaterialButton showNovelasButton = ViewBindings.findChildViewById(rootView, id);
      if (showNovelasButton == null) {
        break missingId;
      }

      id = R.id.btnShowSeries;
      MaterialButton showSeriesButton = ViewBindings.findChildViewById(rootView, id);
      if (showSeriesButton == null) {
        break missingId;
      }

      id = R.id.containerChildFragment;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.containerFilters;
      HorizontalScrollView filtersScroll = ViewBindings.findChildViewById(rootView, id);
      if (filtersScroll == null) {
        break missingId;
      }

      id = R.id.containerMoreFilters;
      LinearLayout moreFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreFiltersContainer == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root view is itself the scroll view
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_banner_titulo;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.view_banner;
      RelativeLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Passes the same NestedScrollView twice, as the root and as scrollView. A root of another
      // type would already have failed with ClassCastException at the earlier cast.
      return new HomeBinding((NestedScrollView) rootView, showAnimesButton, showDoramasButton,
          showMoviesButton, showNovelasButton, showSeriesButton, childFragmentContainer,
          filtersScroll, moreFiltersContainer, bannerImage, scrollView, bannerTitle, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
