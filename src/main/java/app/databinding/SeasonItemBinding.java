/*
 * Binds the item_season layout, whose LinearLayout root doubles as the card and contains one
 * select-season button. Inflate yields a detached tree, optionally adds it to parent, then calls
 * bind, which checks only that single child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

public final class SeasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSelectSeason;

  /**
   * Same object as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout card;

  private SeasonItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSelectSeason, @NonNull LinearLayout card) {
    this.rootView = rootView;
    this.btnSelectSeason = btnSelectSeason;
    this.card = card;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonItemBinding bind(@NonNull View rootView) {
    // With just one required child, the check is written directly instead of through a labeled
    // block, and the error always names btnSelectSeason.
    MaterialButton btnSelectSeason = ViewBindings.findChildViewById(rootView, R.id.btnSelectSeason);
    if (btnSelectSeason == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnSelectSeason);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast happens after the button lookup, so a non-LinearLayout root passes the null check
    // and then throws ClassCastException.
    LinearLayout card = (LinearLayout) rootView;
    return new SeasonItemBinding(card, btnSelectSeason, card);
  }
}
