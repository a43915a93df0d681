package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.RoundedImageView;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for one R.layout.item_watching_serie row. The cover, progress bar and title are all
 * required.
 */
public final class WatchingSerieItemBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final RoundedImageView imgCover;

  @e0_2
  public final ProgressBar progressBar;

  @e0_2
  public final TextView txtTitle;

  private WatchingSerieItemBinding(@e0_2 RelativeLayout rootView,
      @e0_2 RoundedImageView imgCover, @e0_2 ProgressBar progressBar,
      @e0_2 TextView txtTitle) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.progressBar = progressBar;
    this.txtTitle = txtTitle;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static WatchingSerieItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static WatchingSerieItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens separately, so bind gets the
    // row root, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_watching_serie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static WatchingSerieItemBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order imgCover, progressBar, txt_title and stop at the first null.
    missingId: {
      id = R.id.imgCover;
      RoundedImageView imgCover = (RoundedImageView) d_2.a(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) d_2.a(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WatchingSerieItemBinding((RelativeLayout) rootView, imgCover, progressBar,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
