/*
 * Gives typed access to the views of the fragment_filter_producers layout: a progress bar, three
 * labels, and two RecyclerView lists, one for movies and one for series. Both inflate overloads
 * build the view tree and hand it to bind. bind looks up every child by id and either returns a
 * binding holding all six views plus the RelativeLayout root, or throws naming the first id it
 * could not find. The binding keeps no other state, so callers inflate or bind once and then read
 * the public fields.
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

public final class FilterProducersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final TextView moviesLabel;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView moviesList;

  @NonNull
  public final RecyclerView seriesList;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null. The
   * lb and rv parameter names match the layout ids they came from.
   */
  private FilterProducersBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull TextView lbMovies,
      @NonNull TextView lbSeries, @NonNull TextView lbTitle, @NonNull RecyclerView rvMovies,
      @NonNull RecyclerView rvSeries) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.moviesLabel = lbMovies;
    this.seriesLabel = lbSeries;
    this.titleLabel = lbTitle;
    this.moviesList = rvMovies;
    this.seriesList = rvSeries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterProducersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterProducersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Attaching is done by hand below, and a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_filter_producers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterProducersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set to the missing view. The check order decides which id is reported when several
    // are absent.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.lbMovies;
      TextView moviesLabel = ViewBindings.findChildViewById(rootView, id);
      if (moviesLabel == null) {
        break missingId;
      }

      id = R.id.lb_series;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.rv_movies;
      RecyclerView moviesList = ViewBindings.findChildViewById(rootView, id);
      if (moviesList == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView seriesList = ViewBindings.findChildViewById(rootView, id);
      if (seriesList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FilterProducersBinding((RelativeLayout) rootView, progressBar, moviesLabel,
          seriesLabel, titleLabel, moviesList, seriesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
