/*
 * Binds activity_cast_details, resolving twelve child views by id into public final fields that
 * callers fill with a person's data. The inflate overloads build the tree and always finish in
 * bind. bind walks the ids in a fixed order, stops at the first one not found, and throws a
 * NullPointerException naming it. When every view is present, the binding is built around the
 * FrameLayout root. A layout missing any of the twelve ids cannot be bound at all, not even
 * partly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds activity_cast_details: a person's photo, data, biography and filmography lists.
 */
public final class CastDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a FrameLayout, because bind casts it without checking.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView biographyText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView castNameText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView moviesLabel;

  @NonNull
  public final RecyclerView moviesList;

  @NonNull
  public final TextView placeBirthText;

  @NonNull
  public final Button seeMoreButton;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final RecyclerView seriesList;

  /**
   * The parameter order must match the argument order in bind exactly. Several parameters share a
   * type (six TextViews, two RecyclerViews), so a swapped argument would still compile but would
   * wire the wrong view.
   */
  private CastDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView biographyText,
      @NonNull TextView birthdayText,
      @NonNull TextView castNameText,
      @NonNull LinearLayout container,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull ImageView imgPoster,
      @NonNull TextView moviesLabel,
      @NonNull RecyclerView moviesList,
      @NonNull TextView placeBirthText,
      @NonNull Button seeMoreButton,
      @NonNull TextView seriesLabel,
      @NonNull RecyclerView seriesList) {
    this.rootView = rootView;
    this.biographyText = biographyText;
    this.birthdayText = birthdayText;
    this.castNameText = castNameText;
    this.container = container;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.imgPoster = imgPoster;
    this.moviesLabel = moviesLabel;
    this.moviesList = moviesList;
    this.placeBirthText = placeBirthText;
    this.seeMoreButton = seeMoreButton;
    this.seriesLabel = seriesLabel;
    this.seriesList = seriesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. Attachment is decided below by attachToParent alone.
    View root = inflater.inflate(R.layout.activity_cast_details, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching. When a search returns null, the break leaves
    // that id for the error message. For example, if tv_birthday and rvSeries are both absent, the
    // lookups stop at tv_birthday, the second step, and rvSeries is never searched.
    missingId: {
      id = R.id.tv_biography;
      TextView biographyText = ViewBindings.findChildViewById(rootView, id);
      if (biographyText == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.tv_cast_name;
      TextView castNameText = ViewBindings.findChildViewById(rootView, id);
      if (castNameText == null) {
        break missingId;
      }

      // The id container is also used by activity_movie_detail. Each binding searches only its own
      // root, so the two do not clash.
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

      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      // Field names do not follow the ids here. moviesLabel comes from lbMovies, moviesList from
      // rvMovies and seeMoreButton from btnSeeMore, so use the id, not the field name, when
      // editing the layout.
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

      id = R.id.tv_place_birth;
      TextView placeBirthText = ViewBindings.findChildViewById(rootView, id);
      if (placeBirthText == null) {
        break missingId;
      }

      id = R.id.btnSeeMore;
      Button seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.lbSeries;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.rvSeries;
      RecyclerView seriesList = ViewBindings.findChildViewById(rootView, id);
      if (seriesList == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The arguments follow the constructor's
      // parameter order one to one.
      return new CastDetailsBinding((FrameLayout) rootView, biographyText, birthdayText, castNameText, container, contentLoadingProgressBar, imgPoster, moviesLabel, moviesList, placeBirthText, seeMoreButton, seriesLabel, seriesList);
    }
    // getResourceName converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
