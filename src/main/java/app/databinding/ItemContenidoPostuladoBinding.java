package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;

/**
 * Binding for a layout with no child views referenced by id, so it keeps only the root.
 */
public final class ItemContenidoPostuladoBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  private ItemContenidoPostuladoBinding(@e0_2 RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static ItemContenidoPostuladoBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ItemContenidoPostuladoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contenido_postulado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ItemContenidoPostuladoBinding bind(@e0_2 View rootView) {
    // There are no child lookups here, so a null root is the only failure checked. A root that is
    // not a RelativeLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemContenidoPostuladoBinding((RelativeLayout) rootView);
  }
}
