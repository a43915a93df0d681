/*
 * Wraps the root of more_options without looking up any children, so only getRoot gives access to
 * the layout. The inflate overloads create the tree and pass it to bind, which rejects a null root
 * and casts it.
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
 * Binds more_options, whose root must be a FrameLayout. The option views call the activity's
 * onClick through android:onClick, so only the root is bound.
 */
public final class MoreOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MoreOptionsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. Attaching is done only through the attachToParent branch
    // below.
    View root = inflater.inflate(R.layout.more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsBinding bind(@NonNull View rootView) {
    // Casting null does not fail in Java, so this check is what stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any non-FrameLayout root throws ClassCastException here. No child ids are checked, so
    // changes inside the layout never cause a failure in bind.
    return new MoreOptionsBinding((FrameLayout) rootView);
  }
}
