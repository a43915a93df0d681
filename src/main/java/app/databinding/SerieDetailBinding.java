/*
 * Gives typed access to the activity_serie_detail tree: 17 child views plus its FrameLayout root.
 * inflate builds the tree and hands it to bind, and bind can also be called on a tree that already
 * exists. bind resolves the children in alphabetical field order and constructs the binding only
 * when all of them are found; otherwise it throws with the first missing id. The private
 * constructor sets every final field once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds activity_serie_detail (series and novelas): poster, texts, buttons, seasons, chapters and cast.
 */
public final class SerieDetailBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to FrameLayout, so bind needs a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnAddFavorite;

  @NonNull
  public final Button btnPlayPreview;

  @NonNull
  public final Button btnSeeMore;

  /**
   * The only MaterialButton among the buttons. If the view at R.id.btnSelectSeason2 is of another
   * type, the generic lookup's result fails to assign with ClassCastException.
   */
  @NonNull
  public final MaterialButton btnSelectSeason2;

  @NonNull
  public final Button btnShowTMDB;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView lbCasts;

  @NonNull
  public final TextView lbSeasons;

  @NonNull
  public final RecyclerView rvCapitulos;

  @NonNull
  public final RecyclerView rvCasts;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private SerieDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnAddFavorite,
      @NonNull Button btnPlayPreview,
      @NonNull Button btnSeeMore,
      @NonNull MaterialButton btnSelectSeason2,
      @NonNull Button btnShowTMDB,
      @NonNull LinearLayout container,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull ImageView cover,
      @NonNull TextView lbCasts,
      @NonNull TextView lbSeasons,
      @NonNull RecyclerView rvCapitulos,
      @NonNull RecyclerView rvCasts,
      @NonNull RecyclerView rvSeasons,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView tvDescription,
      @NonNull TextView tvTitle,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnAddFavorite = btnAddFavorite;
    this.btnPlayPreview = btnPlayPreview;
    this.btnSeeMore = btnSeeMore;
    this.btnSelectSeason2 = btnSelectSeason2;
    this.btnShowTMDB = btnShowTMDB;
    this.container = container;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.cover = cover;
    this.lbCasts = lbCasts;
    this.lbSeasons = lbSeasons;
    this.rvCapitulos = rvCapitulos;
    this.rvCasts = rvCasts;
    this.rvSeasons = rvSeasons;
    this.scrollView = scrollView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout for callers.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static SerieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, which bind
    // needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_serie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not parent, so lookups stay within this layout's views.
    return bind(root);
  }

  /**
   * Looks up each child beneath rootView and stops at the first one that is null.
   */
  @NonNull
  public static SerieDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps to the error path after the block; id then still holds the id that failed.
    missingId: {
      id = R.id.btnAddFavorite;
      ImageButton btnAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavorite == null) {
        break missingId;
      }

      id = R.id.btnPlayPreview;
      Button btnPlayPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPreview == null) {
        break missingId;
      }

      id = R.id.btnSeeMore;
      Button btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.btnSelectSeason2;
      MaterialButton btnSelectSeason2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSeason2 == null) {
        break missingId;
      }

      id = R.id.btnShowTMDB;
      Button btnShowTMDB = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTMDB == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.lbCasts;
      TextView lbCasts = ViewBindings.findChildViewById(rootView, id);
      if (lbCasts == null) {
        break missingId;
      }

      id = R.id.lbSeasons;
      TextView lbSeasons = ViewBindings.findChildViewById(rootView, id);
      if (lbSeasons == null) {
        break missingId;
      }

      id = R.id.rvCapitulos;
      RecyclerView rvCapitulos = ViewBindings.findChildViewById(rootView, id);
      if (rvCapitulos == null) {
        break missingId;
      }

      id = R.id.rvCasts;
      RecyclerView rvCasts = ViewBindings.findChildViewById(rootView, id);
      if (rvCasts == null) {
        break missingId;
      }

      id = R.id.rvSeasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The last three ids use snake_case (tv_description, tv_title, tv_year) while their fields
      // use camelCase, so a search by field name will not find these ids.
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // two RecyclerViews, would compile but mix up the views.
      return new SerieDetailBinding((FrameLayout) rootView, btnAddFavorite, btnPlayPreview, btnSeeMore, btnSelectSeason2, btnShowTMDB, container, contentLoadingProgressBar, cover, lbCasts, lbSeasons, rvCapitulos, rvCasts, rvSeasons, scrollView, tvDescription, tvTitle, tvYear);
    }
    // Turns the failing numeric id into its package:type/entry name for the message, for example
    // one ending in id/rvSeasons when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
