package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binds R.layout.fragment_casts. All six child views are required, so a constructed instance has
 * no null fields.
 */
public final class CastsFragmentBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final ImageButton btnClose;

  @e0_2
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @e0_2
  public final TextView lbAllContents;

  @e0_2
  public final TextView lbMessage;

  @e0_2
  public final TextView lbTitle;

  @e0_2
  public final RecyclerView rvContents;

  private CastsFragmentBinding(@e0_2 RelativeLayout rootView, @e0_2 ImageButton btnClose,
      @e0_2 ContentLoadingProgressBar contentLoadingProgressBar,
      @e0_2 TextView lbAllContents, @e0_2 TextView lbMessage, @e0_2 TextView lbTitle,
      @e0_2 RecyclerView rvContents) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.lbAllContents = lbAllContents;
    this.lbMessage = lbMessage;
    this.lbTitle = lbTitle;
    this.rvContents = rvContents;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static CastsFragmentBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static CastsFragmentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent layout params apply while bind still receives the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_casts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static CastsFragmentBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in field order, and only the first failing id is reported.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = (ImageButton) d_2.a(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) d_2.a(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lbAllContents;
      TextView lbAllContents = (TextView) d_2.a(rootView, id);
      if (lbAllContents == null) {
        break missingId;
      }

      id = R.id.lb_message;
      TextView lbMessage = (TextView) d_2.a(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      id = R.id.lb_title;
      TextView lbTitle = (TextView) d_2.a(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvContents;
      RecyclerView rvContents = (RecyclerView) d_2.a(rootView, id);
      if (rvContents == null) {
        break missingId;
      }

      // This cast runs after all lookups succeed, so a missing view is reported before any
      // ClassCastException from a root that is not a RelativeLayout.
      return new CastsFragmentBinding((RelativeLayout) rootView, btnClose,
          contentLoadingProgressBar, lbAllContents, lbMessage, lbTitle, rvContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
