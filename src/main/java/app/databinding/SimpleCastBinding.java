/*
 * Gives typed access to the item_simple_cast layout, whose root RelativeLayout doubles as the card
 * and holds one required image view. bind builds an instance only when imgCast is found; otherwise
 * it throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

public final class SimpleCastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final ImageView castImage;

  private SimpleCastBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card,
      @NonNull ImageView imgCast) {
    this.rootView = rootView;
    this.card = card;
    this.castImage = imgCast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps the item root as what bind
    // receives. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCastBinding bind(@NonNull View rootView) {
    // The root itself serves as the card, so card and rootView refer to the same object. A root of
    // another type fails this cast with ClassCastException before any lookup runs.
    RelativeLayout card = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.imgCast;
      ImageView imgCast = ViewBindings.findChildViewById(rootView, id);
      if (imgCast == null) {
        break missingId;
      }

      return new SimpleCastBinding((RelativeLayout) rootView, card, imgCast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
