/*
 * Binds the activity_search_content layout: a RelativeLayout root holding a Google Mobile Ads
 * AdView and a FragmentContainerView with id nav_host_fragment. bind looks up those two children,
 * and the mainContainer field is the root itself rather than a found child, so mainContainer and
 * getRoot return the same object. A missing child makes bind throw NullPointerException with the
 * id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.drabenor.apps.pelisvideosplus.R;

public final class SearchContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private SearchContentBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout main, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adView = adView;
    this.mainContainer = main;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id naming it; adView is checked first.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root view is itself the main container
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root cast already ran for mainContainer above, so a root that is not a RelativeLayout
      // fails there with ClassCastException before nav_host_fragment is looked up.
      return new SearchContentBinding((RelativeLayout) rootView, adView, mainContainer,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
