/*
 * Binds fragment_preview_youtube by locating a button, a progress bar and a WebView by id inside a
 * FrameLayout root. inflate creates the tree and hands it to bind. bind checks the three ids in
 * order and returns the binding only when all are present; otherwise it throws a
 * NullPointerException with the first missing id's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds fragment_preview_youtube, the trailer sheet: the web view, its progress bar and the go-to-YouTube button.
 */
public final class FragmentPreviewYoutubeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only source of instances, and it passes only views it has found.
   */
  private FragmentPreviewYoutubeBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnGo,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, whatever attachToParent says. The flag is acted on just
    // below.
    View root = inflater.inflate(R.layout.fragment_preview_youtube, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewYoutubeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the view that was not found, because each id is stored before its
    // search.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      // The WebView is looked up last. If btnGo is missing, the search stops at the first step and
      // the WebView is never searched.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a different root type throws
      // ClassCastException.
      return new FragmentPreviewYoutubeBinding((FrameLayout) rootView, btnGo, contentLoadingProgressBar, webView);
    }
    // The id is turned into its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
