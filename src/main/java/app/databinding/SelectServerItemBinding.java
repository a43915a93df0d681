/*
 * Binds one server-selection row, a LinearLayout holding a server image and a title text, to typed
 * fields. Inflation passes the root to bind, which checks both children and throws, naming the
 * first absent id. Adapters can inflate with a parent so the row gets that parent's layout params.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectServerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgServer;

  @NonNull
  public final TextView tvTitleServer;

  private SelectServerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgServer,
      @NonNull TextView tvTitleServer) {
    this.rootView = rootView;
    this.imgServer = imgServer;
    this.tvTitleServer = tvTitleServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout params
    // while still returning the row itself, as list adapters need.
    View root = inflater.inflate(R.layout.item_select_server, parent, false);
    if (attachToParent) {
      // Only with attachToParent true, and then parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectServerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.imgServer;
      ImageView imgServer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgServer == null) {
        break missingId;
      }

      id = R.id.tvTitleServer;
      TextView tvTitleServer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleServer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new SelectServerItemBinding((LinearLayout) rootView, imgServer, tvTitleServer);
    }
    // If imgServer is absent, id keeps R.id.imgServer, so the message names that id first even if
    // tvTitleServer is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
