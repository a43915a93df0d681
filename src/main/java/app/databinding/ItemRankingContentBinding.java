/*
 * Binds the item_ranking_content layout, a RelativeLayout root carrying a like checkbox, a cover
 * image and four text views, into a holder with one public field per view. Either inflate overload
 * produces the view tree detached and adds it to the parent only on request. It then delegates to
 * bind, which resolves the children in a fixed order and fails on the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

public final class ItemRankingContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox btnLike;

  /**
   * Card is not a separate child: bind fills it with the root itself, so card and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView lbVotar;

  @NonNull
  public final TextView tvPosi;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalLikes;

  private ItemRankingContentBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnLike,
      @NonNull RelativeLayout card, @NonNull ImageView imgCover, @NonNull TextView lbVotar,
      @NonNull TextView tvPosi, @NonNull TextView tvTitle, @NonNull TextView tvTotalLikes) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.card = card;
    this.imgCover = imgCover;
    this.lbVotar = lbVotar;
    this.tvPosi = tvPosi;
    this.tvTitle = tvTitle;
    this.tvTotalLikes = tvTotalLikes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets the parent's layout params be applied
    // to the root without adding it yet.
    View root = inflater.inflate(R.layout.item_ranking_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btnLike;
      CheckBox btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      // The cast runs only after btnLike was found, so a root of the wrong type surfaces as
      // ClassCastException only when btnLike exists. The same cast is repeated for the
      // constructor's first argument.
      RelativeLayout card = (RelativeLayout) rootView;

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.lbVotar;
      TextView lbVotar = ViewBindings.findChildViewById(rootView, id);
      if (lbVotar == null) {
        break missingId;
      }

      id = R.id.tvPosi;
      TextView tvPosi = ViewBindings.findChildViewById(rootView, id);
      if (tvPosi == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalLikes;
      TextView tvTotalLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLikes == null) {
        break missingId;
      }

      return new ItemRankingContentBinding((RelativeLayout) rootView, btnLike, card, imgCover,
          lbVotar, tvPosi, tvTitle, tvTotalLikes);
    }
    // The message carries the full resource name of the id recorded last before breaking. That is
    // the first missing view in the order btnLike, imgCover, lbVotar, tvPosi, tvTitle,
    // tvTotalLikes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
