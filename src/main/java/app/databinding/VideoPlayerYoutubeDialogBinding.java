/*
 * Binds the video dialog layout, with a FrameLayout root, a ContentLoadingProgressBar and a
 * WebView. Inflation hands the root to bind. Bind finds both views and builds the binding, or
 * throws, naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerYoutubeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The progress view is passed as contentLoadingProgressBar but stored in the field progressBar.
   */
  private VideoPlayerYoutubeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = contentLoadingProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerYoutubeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerYoutubeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout root that bind needs, while a parent can
    // still supply layout params.
    View root = inflater.inflate(R.layout.dialog_video_player_youtube, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerYoutubeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The layout id content_loading_progressBar differs from the field name progressBar, so a
      // search for the field name will not find this id.
      id = R.id.content_loading_progressBar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new VideoPlayerYoutubeDialogBinding((FrameLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
