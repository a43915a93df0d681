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

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for fragment_extract_video_info: an animation, a cancel button, a loading message, a
 * cover view and a WebView under a RelativeLayout root.
 */
public final class FragmentExtractVideoInfoBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final LottieAnimationView animationView;

  @e0_2
  public final MaterialButton btnCancel;

  @e0_2
  public final TextView loadingMessage;

  @e0_2
  public final View hideWebviewView;

  @e0_2
  public final WebView webView;

  /**
   * The constructor parameters keep the layout id names while the fields use other names. The
   * argument order decides the mapping.
   */
  private FragmentExtractVideoInfoBinding(@e0_2 RelativeLayout rootView,
      @e0_2 LottieAnimationView animationView, @e0_2 MaterialButton btnCancel,
      @e0_2 TextView lbMessageLoading, @e0_2 View viewHideWebview,
      @e0_2 WebView webView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnCancel = btnCancel;
    this.loadingMessage = lbMessageLoading;
    this.hideWebviewView = viewHideWebview;
    this.webView = webView;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static FragmentExtractVideoInfoBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static FragmentExtractVideoInfoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extract_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static FragmentExtractVideoInfoBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) d_2.a(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lbMessageLoading;
      TextView lbMessageLoading = (TextView) d_2.a(rootView, id);
      if (lbMessageLoading == null) {
        break missingId;
      }

      // This result is not cast, so any View type under this id is accepted. Only its absence
      // fails.
      id = R.id.viewHideWebview;
      View viewHideWebview = d_2.a(rootView, id);
      if (viewHideWebview == null) {
        break missingId;
      }

      // The id is web_view while the field is webView. Renaming the id in the layout means
      // changing it here as well.
      id = R.id.web_view;
      WebView webView = (WebView) d_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new FragmentExtractVideoInfoBinding((RelativeLayout) rootView, animationView,
          btnCancel, lbMessageLoading, viewHideWebview, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
