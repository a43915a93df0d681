/*
 * Wraps the activity_votar_content layout: a RelativeLayout root with a content-loading progress
 * bar, a banner image, a RecyclerView and message and warning texts. Inflate produces the tree
 * without attaching, adds it to parent if requested, and delegates to bind. Bind resolves the five
 * children in order and throws for the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

public final class VotarActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView warningText;

  /**
   * Layout-id parameters are stored under other field names: imgBanner in bannerImage, rvDatas in
   * recyclerView, tvMessage in messageText and tvWarning in warningText.
   */
  private VotarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull ImageView imgBanner,
      @NonNull RecyclerView rvDatas, @NonNull TextView tvMessage, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.bannerImage = imgBanner;
    this.recyclerView = rvDatas;
    this.messageText = tvMessage;
    this.warningText = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VotarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VotarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root take layout params from parent
    // while bind still receives the root itself.
    View root = inflater.inflate(R.layout.activity_votar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VotarActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.contentLoadingProgressBar;
      // Typed as the androidx.core ContentLoadingProgressBar, so a view of another class under
      // this id makes the assignment throw ClassCastException.
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.rvDatas;
      RecyclerView rvDatas = ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      return new VotarActivityBinding((RelativeLayout) rootView, contentLoadingProgressBar, imgBanner,
          rvDatas, tvMessage, tvWarning);
    }
    // For example, if only tvWarning is missing, four lookups succeed, id ends at R.id.tvWarning,
    // and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
