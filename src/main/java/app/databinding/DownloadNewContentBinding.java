/*
 * Binds activity_download_new_content without looking up any child views. Only the root
 * FrameLayout is kept and returned by getRoot. The inflate overloads produce the tree and pass it
 * to bind, which checks for null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Holds the root of activity_download_new_content, the container its fragments are placed in.
 */
public final class DownloadNewContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DownloadNewContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters, because inflation never attaches the
    // view.
    View root = inflater.inflate(R.layout.activity_download_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNewContentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and getRoot
    // would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a FrameLayout, or this cast throws ClassCastException. No children
    // are checked, so any content inside the root is accepted.
    return new DownloadNewContentBinding((FrameLayout) rootView);
  }
}
