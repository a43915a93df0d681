package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for activity_new_app. Its only required child is the animation view.
 */
public final class ActivityNewAppBinding implements c_2 {
  @e0_2
  private final FrameLayout rootView;

  @e0_2
  public final LottieAnimationView animationView;

  private ActivityNewAppBinding(@e0_2 FrameLayout rootView,
      @e0_2 LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @e0_2
  public FrameLayout I() {
    return rootView;
  }

  @e0_2
  public static ActivityNewAppBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ActivityNewAppBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_new_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ActivityNewAppBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // If animationView is absent, the block is left and the exception message names this id.
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityNewAppBinding((FrameLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
