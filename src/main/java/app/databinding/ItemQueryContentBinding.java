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

/**
 * A view binding class for the layout file 'item_query_content.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class ItemQueryContentBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's root element must keep that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The rounded image view for the cover image.
   */
  @NonNull
  public final RoundedImageView coverImage;

  /**
   * The text view displaying the premiere label.
   */
  @NonNull
  public final TextView premiereLabel;

  /**
   * The text view displaying the title.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The text view displaying the type.
   */
  @NonNull
  public final TextView typeText;

  /**
   * Only bind calls this, after all four views were found, so every field is non-null.
   */
  private ItemQueryContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgCover, @NonNull TextView lbEstreno, @NonNull TextView txtTitle,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.coverImage = imgCover;
    this.premiereLabel = lbEstreno;
    this.titleText = txtTitle;
    this.typeText = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ItemQueryContentBinding.
   */
  @NonNull
  public static ItemQueryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so its layout_
    // attributes apply only once it is added to one.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of ItemQueryContentBinding.
   */
  @NonNull
  public static ItemQueryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root and not parent. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_query_content, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the ItemQueryContentBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of ItemQueryContentBinding.
   */
  @NonNull
  public static ItemQueryContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups go in this order and stop at the first missing view. id keeps that view's ID for the
    // message below.
    missingId: {
      id = R.id.imgCover;
      RoundedImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.lbEstreno;
      TextView lbEstreno = ViewBindings.findChildViewById(rootView, id);
      if (lbEstreno == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after all lookups passed.
      return new ItemQueryContentBinding((RelativeLayout) rootView, imgCover, lbEstreno, txtTitle,
          txtType);
    }
    // Reached only through a break, so id is always the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
