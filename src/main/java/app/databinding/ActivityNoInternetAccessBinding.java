package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for activity_no_internet_access: an animation, a refresh button and a loading text under
 * a FrameLayout root.
 */
public final class ActivityNoInternetAccessBinding implements c_2 {
  @e0_2
  private final FrameLayout rootView;

  @e0_2
  public final LottieAnimationView animationView;

  /**
   * Typed as a plain Button, so any Button subclass under btn_refresh passes the cast in bind.
   */
  @e0_2
  public final Button btnRefresh;

  @e0_2
  public final TextView loadingText;

  private ActivityNoInternetAccessBinding(@e0_2 FrameLayout rootView,
      @e0_2 LottieAnimationView animationView, @e0_2 Button btnRefresh,
      @e0_2 TextView tvMsmLoading) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnRefresh = btnRefresh;
    this.loadingText = tvMsmLoading;
  }

  @Override
  @e0_2
  public FrameLayout I() {
    return rootView;
  }

  @e0_2
  public static ActivityNoInternetAccessBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ActivityNoInternetAccessBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_internet_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ActivityNoInternetAccessBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // This check is reached only when the animation view was found. Missing views are reported
      // one at a time, in this order.
      id = R.id.btn_refresh;
      Button btnRefresh = (Button) d_2.a(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // The id is tv_msm_loading, and the view is stored in the field loadingText.
      id = R.id.tv_msm_loading;
      TextView tvMsmLoading = (TextView) d_2.a(rootView, id);
      if (tvMsmLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ActivityNoInternetAccessBinding((FrameLayout) rootView, animationView, btnRefresh,
          tvMsmLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
