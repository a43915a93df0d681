/*
 * Wraps an inflated activity_setting_up_app view tree and keeps direct references to four of its
 * child views, so callers can reach them without repeated lookups. Both inflate overloads build
 * the tree and pass it to bind. bind looks up each child by id in a fixed order and creates the
 * instance only when every lookup succeeds. The first view that is not found ends the search and
 * becomes a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

/**
 * Binds activity_setting_up_app, whose root must be a FrameLayout: the animation, the banner pager
 * (answers), the message and the retry button.
 */
public final class ActivitySettingUpAppBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and getRoot returns it for the caller to put
   * on screen.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ViewPager2 answers;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button tryAgain;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field has
   * been checked as non-null before it is stored.
   */
  private ActivitySettingUpAppBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ViewPager2 answers,
      @NonNull TextView messageText, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.answers = answers;
    this.messageText = messageText;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUpAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUpAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout parameters, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_setting_up_app, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUpAppBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id set to the first
    // missing view, and the code after the block reports it. For example, if animationView is
    // found but answers is not, id holds R.id.answers.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.answers;
      ViewPager2 answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivitySettingUpAppBinding((FrameLayout) rootView, animationView, answers,
          messageText, tryAgain);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
