/*
 * Gives typed access to the close button, progress bar, five labels and three lists in the
 * fragment_whats_new_content layout. Each inflate overload inflates the layout and hands the root
 * to bind, which checks the ten required children in a fixed order. It builds an instance only
 * when every one is present under a RelativeLayout root. The first child not found ends the search
 * and is reported by resource name in a NullPointerException, so no partly filled binding is ever
 * returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

public final class WhatsNewContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; each public field below points at a view found by searching under this
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView newChaptersLabel;

  @NonNull
  public final TextView newContentLabel;

  @NonNull
  public final TextView repairedContentLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView contentsList;

  @NonNull
  public final RecyclerView newChaptersList;

  @NonNull
  public final RecyclerView repairedContentList;

  /**
   * Private, so only bind creates instances. Several parameters are renamed when stored; for
   * example, contentLoadingProgressBar becomes progressBar and rvContents becomes contentsList.
   */
  private WhatsNewContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull TextView lbMessage,
      @NonNull TextView lbNewChapters, @NonNull TextView lbNewContent,
      @NonNull TextView lbRepairedContent, @NonNull TextView lbTitle,
      @NonNull RecyclerView rvContents, @NonNull RecyclerView rvNewChapters,
      @NonNull RecyclerView rvRepairedContent) {
    this.rootView = rootView;
    this.closeButton = btnClose;
    this.progressBar = contentLoadingProgressBar;
    this.messageLabel = lbMessage;
    this.newChaptersLabel = lbNewChapters;
    this.newContentLabel = lbNewContent;
    this.repairedContentLabel = lbRepairedContent;
    this.titleLabel = lbTitle;
    this.contentsList = rvContents;
    this.newChaptersList = rvNewChapters;
    this.repairedContentList = rvRepairedContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params
    // and returns the root itself; addView then attaches it, so a true attachToParent needs a
    // non-null parent. With the single-argument overload the parent is null and the root is left
    // detached.
    View root = inflater.inflate(R.layout.fragment_whats_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewContentBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is overwritten with the id being sought, so a break on a null result
    // leaves it naming that view. If several are missing, the earliest in this sequence, starting
    // with btn_close, is the one reported.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lb_message;
      TextView lbMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      id = R.id.lbNewChapters;
      TextView lbNewChapters = ViewBindings.findChildViewById(rootView, id);
      if (lbNewChapters == null) {
        break missingId;
      }

      id = R.id.lbNewContent;
      TextView lbNewContent = ViewBindings.findChildViewById(rootView, id);
      if (lbNewContent == null) {
        break missingId;
      }

      id = R.id.lbRepairedContent;
      TextView lbRepairedContent = ViewBindings.findChildViewById(rootView, id);
      if (lbRepairedContent == null) {
        break missingId;
      }

      id = R.id.lb_title;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvContents;
      RecyclerView rvContents = ViewBindings.findChildViewById(rootView, id);
      if (rvContents == null) {
        break missingId;
      }

      id = R.id.rvNewChapters;
      RecyclerView rvNewChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvNewChapters == null) {
        break missingId;
      }

      id = R.id.rvRepairedContent;
      RecyclerView rvRepairedContent = ViewBindings.findChildViewById(rootView, id);
      if (rvRepairedContent == null) {
        break missingId;
      }

      return new WhatsNewContentBinding((RelativeLayout) rootView, btnClose,
          contentLoadingProgressBar, lbMessage, lbNewChapters, lbNewContent, lbRepairedContent,
          lbTitle, rvContents, rvNewChapters, rvRepairedContent);
    }
    // getResourceName expands the numeric id into its full resource name, so the message
    // identifies the layout child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
