/*
 * Binds activity_movie_detail by resolving eighteen child views by id into public final fields:
 * the poster, the text views, several buttons, a scroll view, and the genre, cast and
 * similar-movie labels and lists. The inflate overloads build the view tree and always end in
 * bind. bind walks the ids in a fixed order and builds the binding only when every lookup returns
 * a view. Otherwise it throws a NullPointerException naming the first id it could not find. A
 * layout missing any single id cannot be bound at all, so adding or renaming a view means editing
 * the layout and this class together.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds activity_movie_detail: the movie's poster, texts, buttons and its genre, cast and similar-movie lists.
 */
public final class MovieDetailBinding implements ViewBinding {
  /**
   * This is the object given to bind. The layout's root must be a FrameLayout, because bind casts
   * to it without a check.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton addFavoriteButton;

  @NonNull
  public final TextView castsLabel;

  @NonNull
  public final RecyclerView castsList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final TextView genresLabel;

  @NonNull
  public final RecyclerView genresList;

  @NonNull
  public final TextView moviesLabel;

  @NonNull
  public final RecyclerView moviesList;

  @NonNull
  public final Button playPreviewButton;

  @NonNull
  public final TextView releaseDateText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button seeMoreButton;

  @NonNull
  public final Button seeSagaButton;

  @NonNull
  public final Button showTmdbButton;

  @NonNull
  public final TextView titleText;

  /**
   * bind must pass its arguments in exactly this parameter order. Many parameters share a type
   * (seven TextViews, four Buttons, three RecyclerViews), so a swapped argument would compile but
   * attach the wrong view to a field.
   */
  private MovieDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addFavoriteButton,
      @NonNull TextView castsLabel,
      @NonNull RecyclerView castsList,
      @NonNull LinearLayout container,
      @NonNull ImageView coverImage,
      @NonNull TextView descriptionText,
      @NonNull FloatingActionButton fabButton,
      @NonNull TextView genresLabel,
      @NonNull RecyclerView genresList,
      @NonNull TextView moviesLabel,
      @NonNull RecyclerView moviesList,
      @NonNull Button playPreviewButton,
      @NonNull TextView releaseDateText,
      @NonNull NestedScrollView scrollView,
      @NonNull Button seeMoreButton,
      @NonNull Button seeSagaButton,
      @NonNull Button showTmdbButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addFavoriteButton = addFavoriteButton;
    this.castsLabel = castsLabel;
    this.castsList = castsList;
    this.container = container;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.fabButton = fabButton;
    this.genresLabel = genresLabel;
    this.genresList = genresList;
    this.moviesLabel = moviesLabel;
    this.moviesList = moviesList;
    this.playPreviewButton = playPreviewButton;
    this.releaseDateText = releaseDateText;
    this.scrollView = scrollView;
    this.seeMoreButton = seeMoreButton;
    this.seeSagaButton = seeSagaButton;
    this.showTmdbButton = showTmdbButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view unattached, so parent here only provides layout parameters.
    View root = inflater.inflate(R.layout.activity_movie_detail, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id and then searches. A null result breaks out with id still set, so
    // the code after the block knows which view was missing. For example, if tv_description and
    // tv_title are both absent, the search stops at tv_description, the sixth lookup, and tv_title
    // is never searched.
    missingId: {
      id = R.id.btnAddFavorite;
      ImageButton addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteButton == null) {
        break missingId;
      }

      id = R.id.lbCasts;
      TextView castsLabel = ViewBindings.findChildViewById(rootView, id);
      if (castsLabel == null) {
        break missingId;
      }

      id = R.id.rvCasts;
      RecyclerView castsList = ViewBindings.findChildViewById(rootView, id);
      if (castsList == null) {
        break missingId;
      }

      // The id container also appears in activity_cast_details. Each binding searches only under
      // its own root, so the shared id does not collide.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Several fields are renamed from their ids: coverImage from cover, castsLabel from lbCasts,
      // showTmdbButton from btnShowTMDB. Edit the layout using the id, not the field name.
      id = R.id.cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // fabButton must be a FloatingActionButton in the layout. A plain button with this id would
      // fail the typed assignment from findChildViewById with a ClassCastException.
      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.lbGenres;
      TextView genresLabel = ViewBindings.findChildViewById(rootView, id);
      if (genresLabel == null) {
        break missingId;
      }

      id = R.id.rvGenres;
      RecyclerView genresList = ViewBindings.findChildViewById(rootView, id);
      if (genresList == null) {
        break missingId;
      }

      id = R.id.lbMovies;
      TextView moviesLabel = ViewBindings.findChildViewById(rootView, id);
      if (moviesLabel == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView moviesList = ViewBindings.findChildViewById(rootView, id);
      if (moviesList == null) {
        break missingId;
      }

      id = R.id.btnPlayPreview;
      Button playPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreviewButton == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView releaseDateText = ViewBindings.findChildViewById(rootView, id);
      if (releaseDateText == null) {
        break missingId;
      }

      // The scroll view is only found by id, not used as the root. The root stays the FrameLayout
      // that bind casts.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.btnSeeMore;
      Button seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.btnSeeSaga;
      Button seeSagaButton = ViewBindings.findChildViewById(rootView, id);
      if (seeSagaButton == null) {
        break missingId;
      }

      id = R.id.btnShowTMDB;
      Button showTmdbButton = ViewBindings.findChildViewById(rootView, id);
      if (showTmdbButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The arguments line up one to one with the
      // constructor's parameters.
      return new MovieDetailBinding((FrameLayout) rootView, addFavoriteButton, castsLabel, castsList, container, coverImage, descriptionText, fabButton, genresLabel, genresList, moviesLabel, moviesList, playPreviewButton, releaseDateText, scrollView, seeMoreButton, seeSagaButton, showTmdbButton, titleText);
    }
    // The failed id is turned into its resource name only on this path. Just the first missing
    // view is reported, so further gaps appear one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
