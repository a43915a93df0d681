/*
 * Binds the custom playback-control layout for series to eighteen typed child views under a
 * RelativeLayout root. The children are the back, quality, server, TV-connect and download
 * buttons, two containers, custom previous and next buttons, the standard play, pause, rewind and
 * fast-forward buttons, the position and duration texts, a progress placeholder and the title.
 * Both inflate overloads hand the inflated root to bind. Bind resolves the children one by one and
 * fails fast on the first absent id, so a layout edit that drops or renames any of these ids
 * breaks every caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaybackControlSerieBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnChangeQuality;

  @NonNull
  public final ImageButton btnChangeServe;

  @NonNull
  public final ImageButton btnConnectedTV;

  @NonNull
  public final ImageButton btnDownloadVideo;

  @NonNull
  public final RelativeLayout containerFooter;

  @NonNull
  public final LinearLayout containerMoreBtns;

  @NonNull
  public final ImageButton customExoNext;

  @NonNull
  public final ImageButton customExoPrev;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Kept as a plain View, the only field bound with no cast, so the layout may use any view class
   * for this id.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRew;

  /**
   * Despite its name, this id must belong to a TextView, because bind casts it to one.
   */
  @NonNull
  public final TextView space;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order in which bind finds the views; positional mistakes between
   * the many ImageButton arguments would not be caught by the compiler.
   */
  private PlaybackControlSerieBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnChangeQuality, @NonNull ImageButton btnChangeServe,
      @NonNull ImageButton btnConnectedTV, @NonNull ImageButton btnDownloadVideo,
      @NonNull RelativeLayout containerFooter, @NonNull LinearLayout containerMoreBtns,
      @NonNull ImageButton customExoNext, @NonNull ImageButton customExoPrev,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull View exoProgressPlaceholder, @NonNull ImageButton exoRew, @NonNull TextView space,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeQuality = btnChangeQuality;
    this.btnChangeServe = btnChangeServe;
    this.btnConnectedTV = btnConnectedTV;
    this.btnDownloadVideo = btnDownloadVideo;
    this.containerFooter = containerFooter;
    this.containerMoreBtns = containerMoreBtns;
    this.customExoNext = customExoNext;
    this.customExoPrev = customExoPrev;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRew = exoRew;
    this.space = space;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlSerieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off here so the returned view is the RelativeLayout root of the layout,
    // not the parent.
    View root = inflater.inflate(R.layout.custom_playback_control_for_serie, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlSerieBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in declaration order, and the first failure ends the block; for example, if both
    // exo_play and exo_rew are absent, only exo_play is reported, because it is checked earlier.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeQuality;
      ImageButton btnChangeQuality = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeQuality == null) {
        break missingId;
      }

      id = R.id.btnChangeServe;
      ImageButton btnChangeServe = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeServe == null) {
        break missingId;
      }

      id = R.id.btnConnectedTV;
      ImageButton btnConnectedTV = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnectedTV == null) {
        break missingId;
      }

      id = R.id.btnDownloadVideo;
      ImageButton btnDownloadVideo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadVideo == null) {
        break missingId;
      }

      id = R.id.container_footer;
      RelativeLayout containerFooter = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = R.id.container_more_btns;
      LinearLayout containerMoreBtns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMoreBtns == null) {
        break missingId;
      }

      id = R.id.custom_exo_next;
      ImageButton customExoNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (customExoNext == null) {
        break missingId;
      }

      id = R.id.custom_exo_prev;
      ImageButton customExoPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (customExoPrev == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      // No cast is applied, so this step can fail only when the id is absent, never on type.
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.space;
      TextView space = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eighteen views were found; the root cast to RelativeLayout is the last check and
      // throws ClassCastException if the layout root has another type.
      return new PlaybackControlSerieBinding((RelativeLayout) rootView, btnBack, btnChangeQuality,
          btnChangeServe, btnConnectedTV, btnDownloadVideo, containerFooter, containerMoreBtns,
          customExoNext, customExoPrev, exoDuration, exoFfwd, exoPause, exoPlay, exoPosition,
          exoProgressPlaceholder, exoRew, space, tvTitle);
    }
    // The id of the first absent view becomes its resource name, for example package:id/tv_title,
    // which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
