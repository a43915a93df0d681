/*
 * Wraps the item_contenido_postulado layout whose only bound view is its RelativeLayout root; with
 * no required children, bind performs no lookups and cannot report a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemContenidoPostuladoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemContenidoPostuladoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContenidoPostuladoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContenidoPostuladoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contenido_postulado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContenidoPostuladoBinding bind(@NonNull View rootView) {
    // Rejects null here, since casting null succeeds and the binding would otherwise be built
    // around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException at this cast.
    return new ItemContenidoPostuladoBinding((RelativeLayout) rootView);
  }
}
