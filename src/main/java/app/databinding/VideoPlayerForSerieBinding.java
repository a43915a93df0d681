package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'activity_video_player_for_serie.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class VideoPlayerForSerieBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to RelativeLayout, so the layout's root
   * element must stay that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button to lock the screen.
   */
  @NonNull
  public final ImageButton lockButton;

  /**
   * The loading progress bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The ExoPlayer view for video playback.
   */
  @NonNull
  public final PlayerView exoplayerView;

  /**
   * The text view displaying messages and indicators.
   */
  @NonNull
  public final TextView messageIndicators;

  /**
   * A container view used for handling click events.
   */
  @NonNull
  public final View lockOverlay;

  /**
   * Only bind calls this, and only after every view was found, so each field stays non-null for
   * the life of the binding.
   */
  private VideoPlayerForSerieBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLockScreen, @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull PlayerView exoplayerView, @NonNull TextView tvMessageIndicators,
      @NonNull View viewContainerOnclick) {
    this.rootView = rootView;
    this.lockButton = btnLockScreen;
    this.progressBar = contentLoadingProgressBar;
    this.exoplayerView = exoplayerView;
    this.messageIndicators = tvMessageIndicators;
    this.lockOverlay = viewContainerOnclick;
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
   * @return A new instance of VideoPlayerForSerieBinding.
   */
  @NonNull
  public static VideoPlayerForSerieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of VideoPlayerForSerieBinding.
   */
  @NonNull
  public static VideoPlayerForSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the layout root the returned view, so bind works
    // on it rather than on parent. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_video_player_for_serie, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the VideoPlayerForSerieBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of VideoPlayerForSerieBinding.
   */
  @NonNull
  public static VideoPlayerForSerieBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first missing view. id then holds that view's ID
    // for the message below.
    missingId: {
      id = R.id.btn_lock_screen;
      ImageButton btnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreen == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.exoplayer_view;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.tv_message_indicators;
      TextView tvMessageIndicators = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageIndicators == null) {
        break missingId;
      }

      id = R.id.view_container_onclick;
      View viewContainerOnclick = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerOnclick == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all children
      // were found.
      return new VideoPlayerForSerieBinding((RelativeLayout) rootView, btnLockScreen,
          contentLoadingProgressBar, exoplayerView, tvMessageIndicators, viewContainerOnclick);
    }
    // This is reached only through a break, so id is always the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
