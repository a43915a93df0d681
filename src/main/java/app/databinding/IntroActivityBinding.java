/*
 * Binds the intro screen's code input and snowfall layout from R.layout.activity_intro, whose root
 * is a FrameLayout. inflate creates the views and hands the root to bind, which finds both
 * children in order and throws a NullPointerException naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntroActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final SnowFlakesLayout snowFlakesLayout;

  /**
   * The layout's inputCode view is stored as codeInput.
   */
  private IntroActivityBinding(@NonNull FrameLayout rootView, @NonNull EditText inputCode,
      @NonNull SnowFlakesLayout snowFlakesLayout) {
    this.rootView = rootView;
    this.codeInput = inputCode;
    this.snowFlakesLayout = snowFlakesLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while the new root
    // is returned; attaching is a separate step when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputCode;
      EditText inputCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) ViewBindings.findChildViewById(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a hierarchy whose root is another class throws
      // ClassCastException even when both children exist.
      return new IntroActivityBinding((FrameLayout) rootView, inputCode, snowFlakesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
