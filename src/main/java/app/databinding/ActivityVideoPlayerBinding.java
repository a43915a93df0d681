/*
 * Binds the video player layout by finding four child views by id and holding them in public final
 * fields. The inflate overloads create the tree and always end in bind, which either returns a
 * complete binding or throws. The lookups run in a fixed order, and a missing view stops the
 * sequence at that view. A root that is not a RelativeLayout fails at the final cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds activity_video_player, the movie player: the player view, the overlay text and the lock views.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final TextView tvOverlay;

  @NonNull
  public final View viewLocked;

  /**
   * Private, so instances come only from bind, after all four views have been found.
   */
  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLock,
      @NonNull PlayerView exoplayerView,
      @NonNull TextView tvOverlay,
      @NonNull View viewLocked) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.exoplayerView = exoplayerView;
    this.tvOverlay = tvOverlay;
    this.viewLocked = viewLocked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent is used only for layout parameters. Adding
    // the view to the parent is done separately below.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // With attachToParent true and a null parent, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still
    // holding the failed id, which avoids a separate flag.
    missingId: {
      // Field names do not match the ids: btnLock comes from btn_lock_screen, tvOverlay from
      // tv_message_indicators and viewLocked from view_container_onclick. Renaming an id in the
      // layout means changing the matching line here.
      id = R.id.btn_lock_screen;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.exoplayer_view;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.tv_message_indicators;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.view_container_onclick;
      View viewLocked = ViewBindings.findChildViewById(rootView, id);
      if (viewLocked == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null. The cast needs the layout root to be a
      // RelativeLayout.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, btnLock, exoplayerView, tvOverlay, viewLocked);
    }
    // Only the first missing id is reported. If both btn_lock_screen and exoplayer_view are
    // absent, the message names btn_lock_screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
