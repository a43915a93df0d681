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

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for fragment_favorites_list: the list, a loading bar, title and message labels, and an
 * empty-state container with an animation, all under a RelativeLayout root.
 */
public final class FragmentFavoritesListBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final LottieAnimationView animationView;

  @e0_2
  public final LinearLayout emptyContainer;

  @e0_2
  public final ContentLoadingProgressBar contentLoadingBar;

  @e0_2
  public final TextView messageText;

  @e0_2
  public final TextView titleText;

  @e0_2
  public final RecyclerView favoritesList;

  /**
   * The parameter names follow the layout ids while the fields use other names. The argument order
   * decides which view fills which field.
   */
  private FragmentFavoritesListBinding(@e0_2 RelativeLayout rootView,
      @e0_2 LottieAnimationView animationView, @e0_2 LinearLayout containerNotData,
      @e0_2 ContentLoadingProgressBar contentLoadingProgressBar, @e0_2 TextView lbMsm,
      @e0_2 TextView lbTitle, @e0_2 RecyclerView rvFavorites) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.emptyContainer = containerNotData;
    this.contentLoadingBar = contentLoadingProgressBar;
    this.messageText = lbMsm;
    this.titleText = lbTitle;
    this.favoritesList = rvFavorites;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static FragmentFavoritesListBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static FragmentFavoritesListBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static FragmentFavoritesListBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The id is container_not_data and the field is emptyContainer. The view must be a
      // LinearLayout, or the cast throws.
      id = R.id.container_not_data;
      LinearLayout containerNotData = (LinearLayout) d_2.a(rootView, id);
      if (containerNotData == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      // The lookup result must be a ContentLoadingProgressBar, not just any ProgressBar, or this
      // cast throws.
      ContentLoadingProgressBar contentLoadingProgressBar =
          (ContentLoadingProgressBar) d_2.a(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lb_msm;
      TextView lbMsm = (TextView) d_2.a(rootView, id);
      if (lbMsm == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = (TextView) d_2.a(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      // This is the last id checked, so it is reported only when every earlier view was found.
      id = R.id.rvFavorites;
      RecyclerView rvFavorites = (RecyclerView) d_2.a(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFavoritesListBinding((RelativeLayout) rootView, animationView,
          containerNotData, contentLoadingProgressBar, lbMsm, lbTitle, rvFavorites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
