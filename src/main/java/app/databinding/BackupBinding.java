/*
 * Maps the backup screen layout, a RelativeLayout root, onto typed fields: an animation, sign-in
 * and sign-out buttons, two progress indicators, a snowflake layout and two text views. Inflation
 * always goes through bind. Bind looks up the eight children in a fixed order and builds the
 * binding only when every one is present. A tree that already exists can be passed to bind
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SnowFlakesLayout snowFlakesLayout;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final TextView smsProgressText;

  /**
   * The two text views arrive as tvSMS and tvSMSProgress, matching their layout ids, but are
   * stored as smsText and smsProgressText, so code reading the fields uses the renamed names.
   */
  private BackupBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button btnSignIn,
      @NonNull Button btnSignOut, @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull ProgressBar progressBar, @NonNull SnowFlakesLayout snowFlakesLayout,
      @NonNull TextView tvSMS, @NonNull TextView tvSMSProgress) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnSignIn = btnSignIn;
    this.btnSignOut = btnSignOut;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.progressBar = progressBar;
    this.snowFlakesLayout = snowFlakesLayout;
    this.smsText = tvSMS;
    this.smsProgressText = tvSMSProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachment off, the inflater returns the layout root itself and not the parent, which
    // is what bind needs to find children and to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      // Each lookup returns null when no child of the root carries the id, and the cast throws
      // ClassCastException if a view with that id has another type.
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      Button btnSignOut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      // Two separate progress views are bound from two distinct ids, contentLoadingProgressBar and
      // progressBar, so callers must pick the right field for the one they mean to show.
      ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      // The cast to the app's SnowFlakesLayout class means the layout must declare that exact
      // custom view under this id.
      SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) ViewBindings.findChildViewById(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      id = R.id.tvSMS;
      TextView smsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.tvSMSProgress;
      TextView smsProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smsProgressText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after all eight lookups succeeded.
      return new BackupBinding((RelativeLayout) rootView, animationView, btnSignIn, btnSignOut,
          contentLoadingProgressBar, progressBar, snowFlakesLayout, smsText, smsProgressText);
    }
    // If tvSMS is the first view not found, id still equals R.id.tvSMS, and getResourceName turns
    // it into the readable package:id/tvSMS form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
