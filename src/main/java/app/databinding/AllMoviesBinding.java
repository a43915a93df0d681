/*
 * Binds fragment_all_movies by resolving three child views by id and storing them in final fields.
 * inflate creates the view tree and hands it to bind. bind checks each view in turn and builds the
 * binding only if all three exist; otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Holds the views of fragment_all_movies: a progress bar, a title and the movies grid.
 */
public final class AllMoviesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView rvMovies;

  /**
   * Stores references that bind has already checked, so none of the public fields can be null.
   */
  private AllMoviesBinding(@NonNull RelativeLayout rootView, @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull TextView titleLabel, @NonNull RecyclerView rvMovies) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.titleLabel = titleLabel;
    this.rvMovies = rvMovies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps both inflate overloads on one path into
    // bind.
    View root = inflater.inflate(R.layout.fragment_all_movies, parent, false);
    // A true attachToParent together with a null parent makes this call throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllMoviesBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup. On a break, id identifies the view that was
    // missing, for example R.id.lbTitle when the title is absent.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      // The field titleLabel is filled from the id lbTitle, so the field name does not show the id
      // to change in the layout.
      id = R.id.lbTitle;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new AllMoviesBinding((RelativeLayout) rootView, contentLoadingProgressBar, titleLabel, rvMovies);
    }
    // The resource name is looked up only on failure, to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
