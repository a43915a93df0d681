package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Binding for item_content_loader. Its root MotionLayout is exposed both through I() and as
 * loaderLayout.
 */
public final class ItemContentLoaderBinding implements c_2 {
  @e0_2
  private final MotionLayout rootView;

  @e0_2
  public final MaterialButton btnRetry;

  @e0_2
  public final MotionLayout loaderLayout;

  @e0_2
  public final ProgressBar loadingProgress;

  @e0_2
  public final TextView errorText;

  /**
   * The parameter names differ from the field names. The argument order, not the names, decides
   * which view lands in which field.
   */
  private ItemContentLoaderBinding(@e0_2 MotionLayout rootView,
      @e0_2 MaterialButton btnRetry, @e0_2 MotionLayout mlLoader,
      @e0_2 ProgressBar pbLoader, @e0_2 TextView tvError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.loaderLayout = mlLoader;
    this.loadingProgress = pbLoader;
    this.errorText = tvError;
  }

  @Override
  @e0_2
  public MotionLayout I() {
    return rootView;
  }

  @e0_2
  public static ItemContentLoaderBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ItemContentLoaderBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ItemContentLoaderBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = (MaterialButton) d_2.a(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is the loader layout. It can never be the
      // missing view, and it is the same object as rootView.
      MotionLayout loaderLayout = (MotionLayout) rootView;

      // This check is reached only after btnRetry was found. A layout missing both views reports
      // btnRetry.
      id = R.id.pbLoader;
      ProgressBar loadingProgress = (ProgressBar) d_2.a(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = (TextView) d_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // rootView and loaderLayout receive the same instance.
      return new ItemContentLoaderBinding((MotionLayout) rootView, btnRetry, loaderLayout,
          loadingProgress, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
