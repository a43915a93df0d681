/*
 * Wraps the fragment_extract_video_info layout, a RelativeLayout root holding a Lottie animation,
 * a cancel button, a message label, a plain View and a WebView. The inflate overloads create the
 * views and then call bind, which fetches the five children in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExtractVideoInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * Bound from id lbMessageLoading.
   */
  @NonNull
  public final TextView loadingMessage;

  /**
   * Bound from id viewHideWebview and kept as a plain View, so any view type with that id is
   * accepted.
   */
  @NonNull
  public final View hideWebviewView;

  /**
   * Bound from id web_view.
   */
  @NonNull
  public final WebView webView;

  private FragmentExtractVideoInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull MaterialButton btnCancel,
      @NonNull TextView lbMessageLoading, @NonNull View viewHideWebview,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnCancel = btnCancel;
    this.loadingMessage = lbMessageLoading;
    this.hideWebviewView = viewHideWebview;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; with attachToParent true, the root is added to
    // parent afterwards.
    View root = inflater.inflate(R.layout.fragment_extract_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractVideoInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lbMessageLoading;
      TextView lbMessageLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbMessageLoading == null) {
        break missingId;
      }

      id = R.id.viewHideWebview;
      // Unlike the other lookups there is no cast, so this step can fail only by absence, never by
      // a ClassCastException.
      View viewHideWebview = ViewBindings.findChildViewById(rootView, id);
      if (viewHideWebview == null) {
        break missingId;
      }

      id = R.id.web_view;
      // If web_view is missing after the four earlier lookups succeeded, id holds R.id.web_view at
      // the break, so that is the name in the message.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentExtractVideoInfoBinding((RelativeLayout) rootView, animationView,
          btnCancel, lbMessageLoading, viewHideWebview, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
