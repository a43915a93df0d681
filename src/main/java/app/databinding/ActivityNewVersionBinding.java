/*
 * Wraps the activity_new_version layout, exposing its FrameLayout root, a Lottie animation view
 * and a text view. Both inflate overloads finish in bind, which looks each child up in a fixed
 * order and throws on the first one absent, so callers get either a complete binding or an
 * exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Bound from the view with id lbMessage; the field name differs from the layout id.
   */
  @NonNull
  public final TextView messageLabel;

  private ActivityNewVersionBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView lbMessage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messageLabel = lbMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means the returned root is
    // always the inflated layout, never the parent.
    View root = inflater.inflate(R.layout.activity_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Only reached once animationView was found; if lbMessage is missing, id still holds
      // R.id.lbMessage at the break, so the exception names this view.
      id = R.id.lbMessage;
      TextView lbMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      return new ActivityNewVersionBinding((FrameLayout) rootView, animationView, lbMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
