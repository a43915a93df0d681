/*
 * Wraps item_content_loader, whose MotionLayout root contains a retry button, a progress bar and
 * an error text view. bind checks those three children in order and throws a NullPointerException
 * naming the first one missing; the root itself is taken from the argument rather than looked up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_content_loader. Its root MotionLayout is exposed both through getRoot() and as
 * loaderLayout.
 */
public final class ItemContentLoaderBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  /**
   * Holds the same object as rootView, not a child, so it is as non-null as the root passed to
   * bind.
   */
  @NonNull
  public final MotionLayout loaderLayout;

  /**
   * loadingProgress is bound from id pbLoader and errorText below from id tvError.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView errorText;

  private ItemContentLoaderBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull MotionLayout mlLoader,
      @NonNull ProgressBar pbLoader, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.loaderLayout = mlLoader;
    this.loadingProgress = pbLoader;
    this.errorText = tvError;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the MotionLayout itself; when attachToParent is set,
    // it is added to parent right after.
    View root = inflater.inflate(R.layout.item_content_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // No lookup and no null check: this cast of the root can only fail with ClassCastException
      // and never leads to the missing-view path.
      MotionLayout loaderLayout = (MotionLayout) rootView;

      id = R.id.pbLoader;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as loaderLayout.
      return new ItemContentLoaderBinding((MotionLayout) rootView, btnRetry, loaderLayout,
          loadingProgress, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
