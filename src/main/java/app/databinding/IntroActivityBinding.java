package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for R.layout.activity_intro. Both the input field and snowFlakesLayout are required, and
 * the root must be a FrameLayout.
 */
public final class IntroActivityBinding implements c_2 {
  @e0_2
  private final FrameLayout rootView;

  @e0_2
  public final EditText inputCode;

  @e0_2
  public final SnowFlakesLayout snowFlakesLayout;

  private IntroActivityBinding(@e0_2 FrameLayout rootView, @e0_2 EditText inputCode,
      @e0_2 SnowFlakesLayout snowFlakesLayout) {
    this.rootView = rootView;
    this.inputCode = inputCode;
    this.snowFlakesLayout = snowFlakesLayout;
  }

  @Override
  @e0_2
  public FrameLayout I() {
    return rootView;
  }

  @e0_2
  public static IntroActivityBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static IntroActivityBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so bind gets the layout root. A true attachToParent with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static IntroActivityBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputCode;
      EditText inputCode = (EditText) d_2.a(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) d_2.a(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both views pass their checks.
      return new IntroActivityBinding((FrameLayout) rootView, inputCode, snowFlakesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
