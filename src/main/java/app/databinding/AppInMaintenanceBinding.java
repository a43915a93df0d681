/*
 * Wraps the maintenance screen layout, a FrameLayout root holding a Lottie animation view and two
 * text views, in typed fields so callers never look these views up by id. Both inflate overloads
 * build the view tree and pass it to bind. Bind looks up each child in turn and either builds the
 * binding or throws, naming the first absent id.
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

public final class AppInMaintenanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvMsmLoading;

  @NonNull
  public final TextView tvTimer;

  private AppInMaintenanceBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView tvMsmLoading,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.tvMsmLoading = tvMsmLoading;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater returning the layout's own root, not the parent, while
    // the parent still supplies layout params; adding to the parent is done separately below, so
    // bind always receives that root.
    View root = inflater.inflate(R.layout.activity_app_in_maintenance, parent, false);
    if (attachToParent) {
      // Requesting attachment needs a non-null parent; with a null parent this call throws
      // NullPointerException even though the parameter is marked Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInMaintenanceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tv_msm_loading;
      TextView tvMsmLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsmLoading == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout; any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new AppInMaintenanceBinding((FrameLayout) rootView, animationView, tvMsmLoading,
          tvTimer);
    }
    // For example, if tv_timer is absent, id still holds R.id.tv_timer and the message carries its
    // full resource name, in package:id/tv_timer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
