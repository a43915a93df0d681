/*
 * Gives typed access to a frame container, a progress bar and a SnowFlakesLayout in the
 * activity_favorites_content layout. The inflate overloads hand the root to bind, which requires
 * all three children and a RelativeLayout root before building an instance. The first child not
 * found stops the search and is named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

public final class FavoritesContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SnowFlakesLayout snowFlakesLayout;

  /**
   * Parameter names follow the layout ids while the fields carry other names: containerFragment is
   * stored as container and contentLoadingProgressBar as progressBar.
   */
  private FavoritesContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull SnowFlakesLayout snowFlakesLayout) {
    this.rootView = rootView;
    this.container = containerFragment;
    this.progressBar = contentLoadingProgressBar;
    this.snowFlakesLayout = snowFlakesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent, and addView below then attaches it. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_favorites_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so it names the missing view when a break
    // lands after this block.
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      SnowFlakesLayout snowFlakesLayout = ViewBindings.findChildViewById(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      return new FavoritesContentBinding((RelativeLayout) rootView, containerFragment,
          contentLoadingProgressBar, snowFlakesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
