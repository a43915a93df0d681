package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'activity_video_player_webview.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class VideoPlayerWebviewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to RelativeLayout, so the layout's root element
   * must remain one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button to navigate back.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * The loading progress bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The text view displaying messages and indicators.
   */
  @NonNull
  public final TextView messageIndicators;

  /**
   * The text view displaying the title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * A view used for handling click events.
   */
  @NonNull
  public final View clickView;

  /**
   * The WebView used for displaying web content.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after all six views were found, so no field is ever null.
   */
  private VideoPlayerWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull TextView tvMessageIndicators, @NonNull TextView tvTitle, @NonNull View viewOnclick,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = btnBack;
    this.progressBar = contentLoadingProgressBar;
    this.messageIndicators = tvMessageIndicators;
    this.titleView = tvTitle;
    this.clickView = viewOnclick;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of VideoPlayerWebviewBinding.
   */
  @NonNull
  public static VideoPlayerWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of VideoPlayerWebviewBinding.
   */
  @NonNull
  public static VideoPlayerWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind expects. parent
    // is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_video_player_webview, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the VideoPlayerWebviewBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of VideoPlayerWebviewBinding.
   */
  @NonNull
  public static VideoPlayerWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first missing view. id then holds that view's ID
    // for the message below.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_message_indicators;
      TextView tvMessageIndicators = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageIndicators == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_onclick;
      View viewOnclick = ViewBindings.findChildViewById(rootView, id);
      if (viewOnclick == null) {
        break missingId;
      }

      // The WebView is checked last, so if an earlier view is also missing, only the earlier one
      // is named.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new VideoPlayerWebviewBinding((RelativeLayout) rootView, btnBack,
          contentLoadingProgressBar, tvMessageIndicators, tvTitle, viewOnclick, webView);
    }
    // Reached only through a break, so id is the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
