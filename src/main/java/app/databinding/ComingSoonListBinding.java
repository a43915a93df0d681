package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for R.layout.fragment_comingsoon_list. All four child views are required, so none of the
 * public fields can be null.
 */
public final class ComingSoonListBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @e0_2
  public final FloatingActionButton fab;

  @e0_2
  public final TextView lbTitle;

  @e0_2
  public final RecyclerView rvDatas;

  private ComingSoonListBinding(@e0_2 RelativeLayout rootView,
      @e0_2 ContentLoadingProgressBar contentLoadingProgressBar,
      @e0_2 FloatingActionButton fab, @e0_2 TextView lbTitle, @e0_2 RecyclerView rvDatas) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.fab = fab;
    this.lbTitle = lbTitle;
    this.rvDatas = rvDatas;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static ComingSoonListBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ComingSoonListBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent layout params apply and bind gets the layout root.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comingsoon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ComingSoonListBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) d_2.a(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) d_2.a(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // R.id.lbTitle and the R.id.lb_title used by CastsFragmentBinding are separate ids, so
      // renaming one in a layout does not affect the other binding.
      id = R.id.lbTitle;
      TextView lbTitle = (TextView) d_2.a(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvDatas;
      RecyclerView rvDatas = (RecyclerView) d_2.a(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      // The root cast is reached only after all four checks pass.
      return new ComingSoonListBinding((RelativeLayout) rootView, contentLoadingProgressBar, fab,
          lbTitle, rvDatas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
