/*
 * Binds a single-option row whose LinearLayout root contains one MaterialButton. Inflation hands
 * the root to bind. Bind either wraps the button or throws, naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectVideoOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSelectedVideo;

  private SelectVideoOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSelectedVideo) {
    this.rootView = rootView;
    this.btnSelectedVideo = btnSelectedVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVideoOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVideoOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the row root as the return value while letting a non-null parent supply layout
    // params.
    View root = inflater.inflate(R.layout.item_select_video_option, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVideoOptionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the view that is missing.
    int id;
    missingId: {
      id = R.id.btnSelectedVideo;
      MaterialButton btnSelectedVideo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedVideo == null) {
        break missingId;
      }

      // Needs the row root to be a LinearLayout and the found view to be a MaterialButton, or a
      // ClassCastException is thrown.
      return new SelectVideoOptionItemBinding((LinearLayout) rootView, btnSelectedVideo);
    }
    // With a single lookup, the only id that can reach this point is btnSelectedVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
