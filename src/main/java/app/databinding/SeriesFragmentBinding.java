/*
 * Exposes the views of the fragment_series layout: a LinearLayout root with a more-series button,
 * a filter label, three section labels and four RecyclerViews. Inflate turns the layout into a
 * detached tree and attaches it to parent only on request. It then calls bind, which looks up all
 * nine children in one fixed order before calling the private constructor. Every field is final
 * and set once there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

public final class SeriesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMoreSeries;

  @NonNull
  public final TextView continueWatchingLabel;

  @NonNull
  public final TextView lbFiltro;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView newChaptersLabel;

  @NonNull
  public final RecyclerView continueWatchingList;

  @NonNull
  public final RecyclerView newList;

  @NonNull
  public final RecyclerView newChaptersList;

  @NonNull
  public final RecyclerView seriesList;

  /**
   * Parameters follow the layout ids while several fields are renamed. lbContinuaViendo is stored
   * as continueWatchingLabel, lbLoNuevo as newLabel and lbNewChapters as newChaptersLabel.
   * rvContinua is stored as continueWatchingList, rvLoNuevo as newList, rvNewchapters as
   * newChaptersList and rvSeries as seriesList. lbFiltro and btnMoreSeries keep their names.
   */
  private SeriesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMoreSeries, @NonNull TextView lbContinuaViendo,
      @NonNull TextView lbFiltro, @NonNull TextView lbLoNuevo, @NonNull TextView lbNewChapters,
      @NonNull RecyclerView rvContinua, @NonNull RecyclerView rvLoNuevo,
      @NonNull RecyclerView rvNewchapters, @NonNull RecyclerView rvSeries) {
    this.rootView = rootView;
    this.btnMoreSeries = btnMoreSeries;
    this.continueWatchingLabel = lbContinuaViendo;
    this.lbFiltro = lbFiltro;
    this.newLabel = lbLoNuevo;
    this.newChaptersLabel = lbNewChapters;
    this.continueWatchingList = rvContinua;
    this.newList = rvLoNuevo;
    this.newChaptersList = rvNewchapters;
    this.seriesList = rvSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btnMoreSeries;
      // Each step overwrites id before searching, which is what lets a break leave the id of the
      // failing lookup behind.
      MaterialButton btnMoreSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSeries == null) {
        break missingId;
      }

      id = R.id.lb_continua_viendo;
      TextView lbContinuaViendo = ViewBindings.findChildViewById(rootView, id);
      if (lbContinuaViendo == null) {
        break missingId;
      }

      id = R.id.lb_filtro;
      TextView lbFiltro = ViewBindings.findChildViewById(rootView, id);
      if (lbFiltro == null) {
        break missingId;
      }

      id = R.id.lb_lo_nuevo;
      TextView lbLoNuevo = ViewBindings.findChildViewById(rootView, id);
      if (lbLoNuevo == null) {
        break missingId;
      }

      id = R.id.lbNewChapters;
      TextView lbNewChapters = ViewBindings.findChildViewById(rootView, id);
      if (lbNewChapters == null) {
        break missingId;
      }

      id = R.id.rv_continua;
      RecyclerView rvContinua = ViewBindings.findChildViewById(rootView, id);
      if (rvContinua == null) {
        break missingId;
      }

      id = R.id.rv_lo_nuevo;
      RecyclerView rvLoNuevo = ViewBindings.findChildViewById(rootView, id);
      if (rvLoNuevo == null) {
        break missingId;
      }

      id = R.id.rvNewchapters;
      RecyclerView rvNewchapters = ViewBindings.findChildViewById(rootView, id);
      if (rvNewchapters == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      // Arguments are passed by position, so swapping two TextView or two RecyclerView arguments
      // would still compile but bind the wrong views to fields.
      return new SeriesFragmentBinding((LinearLayout) rootView, btnMoreSeries, lbContinuaViendo,
          lbFiltro, lbLoNuevo, lbNewChapters, rvContinua, rvLoNuevo, rvNewchapters, rvSeries);
    }
    // Example: with rv_lo_nuevo and rv_series both gone, id last holds rv_lo_nuevo, so the thrown
    // NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
