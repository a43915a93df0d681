package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for activity_new_version: an animation and a message label under a FrameLayout root.
 */
public final class ActivityNewVersionBinding implements c_2 {
  @e0_2
  private final FrameLayout rootView;

  @e0_2
  public final LottieAnimationView animationView;

  @e0_2
  public final TextView messageLabel;

  /**
   * lbMessage is stored in the field messageLabel. The id looked up in bind is still lbMessage.
   */
  private ActivityNewVersionBinding(@e0_2 FrameLayout rootView,
      @e0_2 LottieAnimationView animationView, @e0_2 TextView lbMessage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messageLabel = lbMessage;
  }

  @Override
  @e0_2
  public FrameLayout I() {
    return rootView;
  }

  @e0_2
  public static ActivityNewVersionBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ActivityNewVersionBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ActivityNewVersionBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // This check is reached only when the animation view was found. A layout missing both views
      // reports animationView.
      id = R.id.lbMessage;
      TextView lbMessage = (TextView) d_2.a(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ActivityNewVersionBinding((FrameLayout) rootView, animationView, lbMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
