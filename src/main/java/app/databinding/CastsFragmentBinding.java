/*
 * Gives the casts screen typed access to its close button, loading indicator, three labels and
 * list, all taken from R.layout.fragment_casts. Both inflate overloads funnel into bind, which
 * looks up six children in a fixed order and constructs the object only once every one is found.
 * The instance holds view references and keeps no other state.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CastsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final TextView lbAllContents;

  @NonNull
  public final TextView lbMessage;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final RecyclerView contentsRecyclerView;

  /**
   * Takes views already checked by bind; parameter names follow the layout ids while the public
   * fields use other names, e.g. btnClose becomes closeButton and rvContents becomes
   * contentsRecyclerView.
   */
  private CastsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull TextView lbAllContents, @NonNull TextView lbMessage, @NonNull TextView lbTitle,
      @NonNull RecyclerView rvContents) {
    this.rootView = rootView;
    this.closeButton = btnClose;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.lbAllContents = lbAllContents;
    this.lbMessage = lbMessage;
    this.lbTitle = lbTitle;
    this.contentsRecyclerView = rvContents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout read parent's layout parameters but
    // keeps the inflated root as the return value; when attachToParent is true the root is added
    // afterwards, before bind runs, so a bind failure still leaves it attached to parent.
    View root = inflater.inflate(R.layout.fragment_casts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      // The cast throws a ClassCastException if the view under this id is not a
      // ContentLoadingProgressBar, and bind does not catch it.
      ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lbAllContents;
      TextView lbAllContents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbAllContents == null) {
        break missingId;
      }

      id = R.id.lb_message;
      TextView lbMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      id = R.id.lb_title;
      TextView lbTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvContents;
      RecyclerView rvContents = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContents == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw after all six
      // children were found.
      return new CastsFragmentBinding((RelativeLayout) rootView, btnClose,
          contentLoadingProgressBar, lbAllContents, lbMessage, lbTitle, rvContents);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, e.g.
    // <package>:id/lb_title when only the title label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
