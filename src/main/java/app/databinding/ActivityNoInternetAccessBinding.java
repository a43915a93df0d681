/*
 * Wraps the activity_no_internet_access layout, giving typed access to a FrameLayout root holding
 * an animation, a refresh button and a text view. The inflate overloads create the views and route
 * them through bind, which resolves the three children in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoInternetAccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnRefresh;

  /**
   * Backed by the view with id tv_msm_loading, passed in as tvMsmLoading.
   */
  @NonNull
  public final TextView loadingText;

  private ActivityNoInternetAccessBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button btnRefresh,
      @NonNull TextView tvMsmLoading) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnRefresh = btnRefresh;
    this.loadingText = tvMsmLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_internet_access, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetAccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The id variable tracks the lookup in progress, so when the labeled block is left by break it
    // holds exactly the id that was missing; for example, if animationView and btn_refresh resolve
    // but tv_msm_loading does not, the message names tv_msm_loading.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.tv_msm_loading;
      TextView tvMsmLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsmLoading == null) {
        break missingId;
      }

      return new ActivityNoInternetAccessBinding((FrameLayout) rootView, animationView, btnRefresh,
          tvMsmLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
