/*
 * Wraps the cast-item layout so callers reach its image and two text views through typed fields
 * instead of repeated lookups. inflate creates the views from R.layout.item_cast and hands the
 * root to bind. bind can also be called on a view that was inflated elsewhere; it finds each
 * child, casts it and builds the binding. A missing child ends construction with a
 * NullPointerException naming that child's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.item_cast. card is not a child view, so card and getRoot() return the same
 * object.
 */
public final class CastItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final ImageView imgCast;

  @NonNull
  public final TextView tvCastName;

  @NonNull
  public final TextView tvCharacter;

  private CastItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card,
      @NonNull ImageView imgCast, @NonNull TextView tvCastName, @NonNull TextView tvCharacter) {
    this.rootView = rootView;
    this.card = card;
    this.imgCast = imgCast;
    this.tvCastName = tvCastName;
    this.tvCharacter = tvCharacter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned value the new view rather than the
    // parent, while parent still supplies layout parameters; attaching is done by hand below so
    // bind always receives the item's own root.
    View root = inflater.inflate(R.layout.item_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastItemBinding bind(@NonNull View rootView) {
    // The root view itself serves as the card.
    RelativeLayout card = (RelativeLayout) rootView;

    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // child; for example, with imgCast present and tvCastName absent, the exception names the
    // tvCastName resource.
    missingId: {
      id = R.id.imgCast;
      ImageView imgCast = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCast == null) {
        break missingId;
      }

      id = R.id.tvCastName;
      TextView tvCastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCastName == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      return new CastItemBinding((RelativeLayout) rootView, card, imgCast, tvCastName, tvCharacter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
