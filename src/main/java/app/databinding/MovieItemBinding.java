/*
 * Binds the item_movie layout, a RelativeLayout root with a RoundedImageView cover and three
 * TextViews for title, year and a release label. inflate builds the view tree, and bind resolves
 * the four children by id, returning the binding or throwing with the first missing id's resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView;

public final class MovieItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names differ from the ids: coverImage, releaseLabel, titleText and yearText come from
   * imgCover, lbEstreno, txt_title and txt_year.
   */
  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView releaseLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView yearText;

  /**
   * The three TextView parameters share a type, so a reordered call from bind still compiles but
   * puts text in the wrong view.
   */
  private MovieItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView imgCover,
      @NonNull TextView lbEstreno, @NonNull TextView txtTitle, @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.coverImage = imgCover;
    this.releaseLabel = lbEstreno;
    this.titleText = txtTitle;
    this.yearText = txtYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps to the throw with id left on that view. The checks run in the order
    // imgCover, lbEstreno, txt_title, txt_year.
    missingId: {
      id = R.id.imgCover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.lbEstreno;
      TextView releaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (releaseLabel == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      return new MovieItemBinding((RelativeLayout) rootView, coverImage, releaseLabel, titleText,
          yearText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
