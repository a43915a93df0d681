package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for R.layout.item_cast. card is not a child view, so card and I() return the same
 * object.
 */
public final class CastItemBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final RelativeLayout card;

  @e0_2
  public final ImageView imgCast;

  @e0_2
  public final TextView tvCastName;

  @e0_2
  public final TextView tvCharacter;

  private CastItemBinding(@e0_2 RelativeLayout rootView, @e0_2 RelativeLayout card,
      @e0_2 ImageView imgCast, @e0_2 TextView tvCastName, @e0_2 TextView tvCharacter) {
    this.rootView = rootView;
    this.card = card;
    this.imgCast = imgCast;
    this.tvCastName = tvCastName;
    this.tvCharacter = tvCharacter;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static CastItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static CastItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static CastItemBinding bind(@e0_2 View rootView) {
    // The root view itself serves as the card.
    RelativeLayout card = (RelativeLayout) rootView;

    int id;
    // The three children are checked in order, and the first null decides the reported id.
    missingId: {
      id = R.id.imgCast;
      ImageView imgCast = (ImageView) d_2.a(rootView, id);
      if (imgCast == null) {
        break missingId;
      }

      id = R.id.tvCastName;
      TextView tvCastName = (TextView) d_2.a(rootView, id);
      if (tvCastName == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = (TextView) d_2.a(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      return new CastItemBinding((RelativeLayout) rootView, card, imgCast, tvCastName, tvCharacter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
