package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'item_producer.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class ItemProducerBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's root element must keep that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView displaying the title of the producer.
   */
  @NonNull
  public final TextView titleView;

  private ItemProducerBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleView = tvTitle;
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
   * @return A new instance of ItemProducerBinding.
   */
  @NonNull
  public static ItemProducerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of ItemProducerBinding.
   */
  @NonNull
  public static ItemProducerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_producer, parent, false);
    // Passing true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the ItemProducerBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of ItemProducerBinding.
   */
  @NonNull
  public static ItemProducerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The single lookup sets id first, so a missing tvTitle is reported by its resource name.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      return new ItemProducerBinding((RelativeLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
