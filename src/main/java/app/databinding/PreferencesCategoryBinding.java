package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;

/**
 * Binding for R.layout.preferences_category, whose root is the TextView itself. title and I()
 * return the same object.
 */
public final class PreferencesCategoryBinding implements c_2 {
  @e0_2
  private final TextView rootView;

  @e0_2
  public final TextView title;

  private PreferencesCategoryBinding(@e0_2 TextView rootView, @e0_2 TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @e0_2
  public TextView I() {
    return rootView;
  }

  @e0_2
  public static PreferencesCategoryBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static PreferencesCategoryBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static PreferencesCategoryBinding bind(@e0_2 View rootView) {
    // No lookup runs here, so this check alone rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView title = (TextView) rootView;
    return new PreferencesCategoryBinding((TextView) rootView, title);
  }
}
