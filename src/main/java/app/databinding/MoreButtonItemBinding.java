package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for R.layout.item_btn_more_movies, whose LinearLayout root holds one required TextView.
 */
public final class MoreButtonItemBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView btnMore;

  private MoreButtonItemBinding(@e0_2 LinearLayout rootView, @e0_2 TextView btnMore) {
    this.rootView = rootView;
    this.btnMore = btnMore;
  }

  @Override
  @e0_2
  public LinearLayout I() {
    return rootView;
  }

  @e0_2
  public static MoreButtonItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MoreButtonItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_btn_more_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static MoreButtonItemBinding bind(@e0_2 View rootView) {
    // With a single required view, the id reported after a break can only be R.id.btn_more.
    int id;
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = (TextView) d_2.a(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      return new MoreButtonItemBinding((LinearLayout) rootView, btnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
