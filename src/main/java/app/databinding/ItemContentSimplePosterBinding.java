/*
 * Wraps the item_content_simple_poster layout, a LinearLayout root with a RoundedImageView and a
 * text view. bind resolves the image first and the text second, throwing a NullPointerException
 * naming the first id not found; both inflate overloads end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContentSimplePosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * coverImage comes from id imgCover and movieNameText below from id tvMovieName.
   */
  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView movieNameText;

  private ItemContentSimplePosterBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imgCover, @NonNull TextView tvMovieName) {
    this.rootView = rootView;
    this.coverImage = imgCover;
    this.movieNameText = tvMovieName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentSimplePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentSimplePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated LinearLayout; parent only
    // shapes its layout params unless attachToParent adds it too.
    View root = inflater.inflate(R.layout.item_content_simple_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentSimplePosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // If both children are absent only imgCover is reported, because the break happens before
    // tvMovieName is tried.
    missingId: {
      id = R.id.imgCover;
      // A view with id imgCover that is not a RoundedImageView throws ClassCastException here
      // instead of the missing-view error.
      RoundedImageView coverImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvMovieName;
      TextView movieNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieNameText == null) {
        break missingId;
      }

      return new ItemContentSimplePosterBinding((LinearLayout) rootView, coverImage,
          movieNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
