/*
 * Wraps the fragment_favorites_list layout, a RelativeLayout root with a Lottie animation, an
 * empty-state LinearLayout, a ContentLoadingProgressBar, two text views and a RecyclerView. bind
 * resolves these six children in declaration order and fails at the first one missing; the inflate
 * overloads create the tree and delegate to it, so every path to an instance passes the same
 * checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFavoritesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Bound from id container_not_data.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  /**
   * messageText comes from id lb_msm and titleText below from id lbTitle.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from id rvFavorites.
   */
  @NonNull
  public final RecyclerView favoritesList;

  /**
   * Parameter names follow the layout ids while fields use other names; the mapping is positional,
   * so argument order here must match the call in bind.
   */
  private FragmentFavoritesListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout containerNotData,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull TextView lbMsm,
      @NonNull TextView lbTitle, @NonNull RecyclerView rvFavorites) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.emptyContainer = containerNotData;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.messageText = lbMsm;
    this.titleText = lbTitle;
    this.favoritesList = rvFavorites;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root; attachment, if asked for, is a
    // separate addView on parent.
    View root = inflater.inflate(R.layout.fragment_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step first sets id, then looks up and null-checks the view, so a break always carries
    // the id of the step that failed; for example, with lb_msm missing, the three lookups before
    // it succeed and the message names lb_msm.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.container_not_data;
      LinearLayout containerNotData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerNotData == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar =
          (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lb_msm;
      TextView lbMsm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbMsm == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup above broke out on null.
      return new FragmentFavoritesListBinding((RelativeLayout) rootView, animationView,
          containerNotData, contentLoadingProgressBar, lbMsm, lbTitle, rvFavorites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
