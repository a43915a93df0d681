/*
 * Binds fragment_all_sagas by locating its progress bar, title and list by id and keeping them in
 * final fields. Both inflate overloads pass the new tree to bind. bind checks the three views in a
 * fixed order and throws on the first one missing, so a binding never holds a null view. Its
 * layout uses the same progress-bar and title ids as fragment_all_movies but a different list id.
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
 * Holds the views of fragment_all_sagas: a progress bar, a title and the sagas grid.
 */
public final class AllSagasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView rvDatas;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private AllSagasBinding(@NonNull RelativeLayout rootView, @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull TextView titleLabel, @NonNull RecyclerView rvDatas) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.titleLabel = titleLabel;
    this.rvDatas = rvDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllSagasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllSagasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so parent only affects the layout parameters
    // of the root.
    View root = inflater.inflate(R.layout.fragment_all_sagas, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSagasBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null result with id set to that view's id. The code
    // after the block then turns that id into an error.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The list is looked up by rvDatas, not rvMovies, which is why this binding and
      // AllMoviesBinding are not interchangeable.
      id = R.id.rvDatas;
      RecyclerView rvDatas = ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      // Reached only when all three views are present. The root must be a RelativeLayout or the
      // cast fails.
      return new AllSagasBinding((RelativeLayout) rootView, contentLoadingProgressBar, titleLabel, rvDatas);
    }
    // Only one missing id is reported per failure. Fixing it may reveal the next missing view on
    // the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
