/*
 * Wraps the fragment_doramas layout, a LinearLayout root holding one MaterialButton, four text
 * labels and four RecyclerViews. Callers inflate it or bind an existing view; bind resolves all
 * nine children one at a time in a fixed order and builds the binding only when every lookup
 * succeeded. A missing child stops the checks at that point and turns into a NullPointerException
 * carrying that child's resource name, so no field of a built binding is ever null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDoramasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMoreSeries;

  @NonNull
  public final TextView lbContinuaViendo;

  @NonNull
  public final TextView lbFiltro;

  @NonNull
  public final TextView lbLoNuevo;

  @NonNull
  public final TextView lbNewChapters;

  @NonNull
  public final RecyclerView rvContinua;

  @NonNull
  public final RecyclerView rvLoNuevo;

  @NonNull
  public final RecyclerView rvNewchapters;

  @NonNull
  public final RecyclerView rvSeries;

  /**
   * Takes views already resolved by bind; being private, instances come only from bind and thus
   * from the inflate methods.
   */
  private FragmentDoramasBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMoreSeries, @NonNull TextView lbContinuaViendo,
      @NonNull TextView lbFiltro, @NonNull TextView lbLoNuevo, @NonNull TextView lbNewChapters,
      @NonNull RecyclerView rvContinua, @NonNull RecyclerView rvLoNuevo,
      @NonNull RecyclerView rvNewchapters, @NonNull RecyclerView rvSeries) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent, so the root gets no parent layout
   * params and stays detached.
   */
  @NonNull
  public static FragmentDoramasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoramasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params only; attachToRoot stays false so that inflate
    // returns the new root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_doramas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoramasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookup order follows the field list: btnMoreSeries, the four labels, then the four lists;
    // with both lb_filtro and rv_series missing, the break happens at lb_filtro and only that id
    // is reported.
    missingId: {
      id = R.id.btnMoreSeries;
      // The cast relies on the layout: a view with this id of another type gives a
      // ClassCastException rather than the missing-view error.
      MaterialButton btnMoreSeries = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSeries == null) {
        break missingId;
      }

      id = R.id.lb_continua_viendo;
      TextView lbContinuaViendo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbContinuaViendo == null) {
        break missingId;
      }

      id = R.id.lb_filtro;
      TextView lbFiltro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbFiltro == null) {
        break missingId;
      }

      id = R.id.lb_lo_nuevo;
      TextView lbLoNuevo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbLoNuevo == null) {
        break missingId;
      }

      id = R.id.lbNewChapters;
      TextView lbNewChapters = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbNewChapters == null) {
        break missingId;
      }

      id = R.id.rv_continua;
      RecyclerView rvContinua = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContinua == null) {
        break missingId;
      }

      id = R.id.rv_lo_nuevo;
      RecyclerView rvLoNuevo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLoNuevo == null) {
        break missingId;
      }

      id = R.id.rvNewchapters;
      RecyclerView rvNewchapters = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNewchapters == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new FragmentDoramasBinding((LinearLayout) rootView, btnMoreSeries, lbContinuaViendo,
          lbFiltro, lbLoNuevo, lbNewChapters, rvContinua, rvLoNuevo, rvNewchapters, rvSeries);
    }
    // getResourceName gives the full name of the id that caused the break, which makes the
    // exception text point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
