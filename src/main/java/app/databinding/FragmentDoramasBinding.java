package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Holds the views of the fragment_doramas layout. Each one is looked up once in bind, so callers
 * reach it through a field instead of searching by id again.
 */
public final class FragmentDoramasBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final MaterialButton btnMoreSeries;

  @e0_2
  public final TextView lbContinuaViendo;

  @e0_2
  public final TextView lbFiltro;

  @e0_2
  public final TextView lbLoNuevo;

  @e0_2
  public final TextView lbNewChapters;

  @e0_2
  public final RecyclerView rvContinua;

  @e0_2
  public final RecyclerView rvLoNuevo;

  @e0_2
  public final RecyclerView rvNewchapters;

  @e0_2
  public final RecyclerView rvSeries;

  private FragmentDoramasBinding(@e0_2 LinearLayout rootView,
      @e0_2 MaterialButton btnMoreSeries, @e0_2 TextView lbContinuaViendo,
      @e0_2 TextView lbFiltro, @e0_2 TextView lbLoNuevo, @e0_2 TextView lbNewChapters,
      @e0_2 RecyclerView rvContinua, @e0_2 RecyclerView rvLoNuevo,
      @e0_2 RecyclerView rvNewchapters, @e0_2 RecyclerView rvSeries) {
    this.rootView = rootView;
    this.btnMoreSeries = btnMoreSeries;
    this.lbContinuaViendo = lbContinuaViendo;
    this.lbFiltro = lbFiltro;
    this.lbLoNuevo = lbLoNuevo;
    this.lbNewChapters = lbNewChapters;
    this.rvContinua = rvContinua;
    this.rvLoNuevo = rvLoNuevo;
    this.rvNewchapters = rvNewchapters;
    this.rvSeries = rvSeries;
  }

  /**
   * Returns the inflated root itself, the same LinearLayout that was passed to the constructor.
   */
  @Override
  @e0_2
  public LinearLayout I() {
    return rootView;
  }

  @e0_2
  public static FragmentDoramasBinding inflate(@e0_2 LayoutInflater inflater) {
    // With no parent there are no parent layout params to apply and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @e0_2
  public static FragmentDoramasBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout root rather than the parent.
    // The parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_doramas, parent, false);
    // Attaching by hand keeps bind working on the layout root. If attachToParent is true and
    // parent is null, this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static FragmentDoramasBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each lookup result is cast before its null check. A null casts without error, but a view of
    // another type under the same id throws ClassCastException.
    missingId: {
      id = R.id.btnMoreSeries;
      MaterialButton btnMoreSeries = (MaterialButton) d_2.a(rootView, id);
      if (btnMoreSeries == null) {
        break missingId;
      }

      id = R.id.lb_continua_viendo;
      TextView lbContinuaViendo = (TextView) d_2.a(rootView, id);
      if (lbContinuaViendo == null) {
        break missingId;
      }

      id = R.id.lb_filtro;
      TextView lbFiltro = (TextView) d_2.a(rootView, id);
      if (lbFiltro == null) {
        break missingId;
      }

      id = R.id.lb_lo_nuevo;
      TextView lbLoNuevo = (TextView) d_2.a(rootView, id);
      if (lbLoNuevo == null) {
        break missingId;
      }

      id = R.id.lbNewChapters;
      TextView lbNewChapters = (TextView) d_2.a(rootView, id);
      if (lbNewChapters == null) {
        break missingId;
      }

      id = R.id.rv_continua;
      RecyclerView rvContinua = (RecyclerView) d_2.a(rootView, id);
      if (rvContinua == null) {
        break missingId;
      }

      id = R.id.rv_lo_nuevo;
      RecyclerView rvLoNuevo = (RecyclerView) d_2.a(rootView, id);
      if (rvLoNuevo == null) {
        break missingId;
      }

      id = R.id.rvNewchapters;
      RecyclerView rvNewchapters = (RecyclerView) d_2.a(rootView, id);
      if (rvNewchapters == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = (RecyclerView) d_2.a(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentDoramasBinding((LinearLayout) rootView, btnMoreSeries, lbContinuaViendo,
          lbFiltro, lbLoNuevo, lbNewChapters, rvContinua, rvLoNuevo, rvNewchapters, rvSeries);
    }
    // id still holds the last id tried, which is the missing one, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
