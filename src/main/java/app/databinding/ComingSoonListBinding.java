/*
 * Exposes the coming-soon list screen's loading indicator, floating button, title label and list
 * as typed fields taken from R.layout.fragment_comingsoon_list. inflate builds the hierarchy and
 * passes its root to bind. bind resolves the four children in order and constructs the binding
 * only when none is missing; otherwise it throws a NullPointerException naming the first absent
 * id.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComingSoonListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final RecyclerView dataRecyclerView;

  /**
   * rvDatas is stored as dataRecyclerView, so callers reach the list only under that field name.
   */
  private ComingSoonListBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull FloatingActionButton fab, @NonNull TextView lbTitle, @NonNull RecyclerView rvDatas) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.fab = fab;
    this.lbTitle = lbTitle;
    this.dataRecyclerView = rvDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComingSoonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComingSoonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back; adding it to parent is a
    // separate step that runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comingsoon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComingSoonListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order progress bar, fab, title, list; if both fab and rvDatas were
    // absent, checking stops at fab and only that id is reported.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvDatas;
      RecyclerView rvDatas = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      return new ComingSoonListBinding((RelativeLayout) rootView, contentLoadingProgressBar, fab,
          lbTitle, rvDatas);
    }
    // Reached only through a break, so id always refers to a view that the lookup did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
