package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'fragment_select_video_server.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class SelectVideoServerBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout's root element must stay that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The image button for closing the fragment.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * The open button.
   */
  @NonNull
  public final ImageButton openButton;

  /**
   * The TextView for displaying a message.
   */
  @NonNull
  public final TextView messageLabel;

  /**
   * The TextView for displaying the title.
   */
  @NonNull
  public final TextView titleLabel;

  /**
   * The RecyclerView for displaying sources list.
   */
  @NonNull
  public final RecyclerView sourcesList;

  /**
   * Only bind calls this, after all five views were found, so each field is non-null.
   */
  private SelectVideoServerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnOpen, @NonNull TextView lbMessage,
      @NonNull TextView lbTitle, @NonNull RecyclerView rvSources) {
    this.rootView = rootView;
    this.closeButton = btnClose;
    this.openButton = btnOpen;
    this.messageLabel = lbMessage;
    this.titleLabel = lbTitle;
    this.sourcesList = rvSources;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of SelectVideoServerBinding.
   */
  @NonNull
  public static SelectVideoServerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of SelectVideoServerBinding.
   */
  @NonNull
  public static SelectVideoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind works on the layout root rather than parent.
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_video_server, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the SelectVideoServerBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of SelectVideoServerBinding.
   */
  @NonNull
  public static SelectVideoServerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first miss ends the block, so one call reports
    // at most one missing ID.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      ImageButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.lb_message;
      TextView lbMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbMessage == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvSources;
      RecyclerView rvSources = ViewBindings.findChildViewById(rootView, id);
      if (rvSources == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every lookup
      // passed.
      return new SelectVideoServerBinding((RelativeLayout) rootView, btnClose, btnOpen, lbMessage,
          lbTitle, rvSources);
    }
    // id still holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
