package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for item_content_simple_poster: a cover image and a name label in a LinearLayout root.
 */
public final class ItemContentSimplePosterBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  /**
   * Declared as the app's RoundedImageView, so the layout must use that class under imgCover, or
   * bind throws ClassCastException.
   */
  @e0_2
  public final RoundedImageView coverImage;

  @e0_2
  public final TextView movieNameText;

  private ItemContentSimplePosterBinding(@e0_2 LinearLayout rootView,
      @e0_2 RoundedImageView imgCover, @e0_2 TextView tvMovieName) {
    this.rootView = rootView;
    this.coverImage = imgCover;
    this.movieNameText = tvMovieName;
  }

  @Override
  @e0_2
  public LinearLayout I() {
    return rootView;
  }

  @e0_2
  public static ItemContentSimplePosterBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ItemContentSimplePosterBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_simple_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ItemContentSimplePosterBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The field is coverImage but the id is imgCover. A lookup using the field name would not
      // match.
      id = R.id.imgCover;
      RoundedImageView coverImage = (RoundedImageView) d_2.a(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvMovieName;
      TextView movieNameText = (TextView) d_2.a(rootView, id);
      if (movieNameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemContentSimplePosterBinding((LinearLayout) rootView, coverImage,
          movieNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
