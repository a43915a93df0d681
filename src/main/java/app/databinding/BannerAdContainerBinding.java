/*
 * Wraps an inflated banner_ad_container layout whose root is itself the ad card, giving callers a
 * typed handle to it. Both inflate overloads go through inflater.inflate and then bind. Bind only
 * null-checks the root and casts it, looking up no children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drabenor.apps.pelisvideosplus.R;

import java.util.Objects;

public final class BannerAdContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adCardView;

  private BannerAdContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adCardView) {
    this.rootView = rootView;
    this.adCardView = adCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.banner_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdContainerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // rootView and adCardView end up as the same RelativeLayout, and a root of any other type
    // fails this cast with ClassCastException.
    RelativeLayout adCardView = (RelativeLayout) rootView;
    return new BannerAdContainerBinding(adCardView, adCardView);
  }
}
