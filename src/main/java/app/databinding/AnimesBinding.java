/*
 * Gives typed access to the button, five labels and five lists in the fragment_animes layout.
 * Either inflate overload inflates the layout and passes the root to bind, which checks the eleven
 * required children one at a time and builds an instance only when every one is found. A missing
 * child stops the search and raises a NullPointerException naming that child's resource id. The
 * root must be a LinearLayout for the final cast to succeed.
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

public final class AnimesBinding implements ViewBinding {
  /**
   * Held apart from the public fields and exposed only through getRoot, which returns the same
   * LinearLayout that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton moreSeriesButton;

  @NonNull
  public final TextView continueWatchingLabel;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final TextView newReleasesLabel;

  @NonNull
  public final TextView newChaptersLabel;

  @NonNull
  public final TextView moviesLabel;

  @NonNull
  public final RecyclerView continueList;

  @NonNull
  public final RecyclerView newReleasesList;

  @NonNull
  public final RecyclerView newChaptersList;

  @NonNull
  public final RecyclerView animeList;

  @NonNull
  public final RecyclerView seriesList;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Each argument is
   * stored in a public field under a different name; for example, lbPelis becomes moviesLabel.
   */
  private AnimesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnMoreSeries,
      @NonNull TextView lbContinuaViendo, @NonNull TextView lbFiltro, @NonNull TextView lbLoNuevo,
      @NonNull TextView lbNewChapters, @NonNull TextView lbPelis, @NonNull RecyclerView rvContinua,
      @NonNull RecyclerView rvLoNuevo, @NonNull RecyclerView rvNewchapters,
      @NonNull RecyclerView rvPelisAnime, @NonNull RecyclerView rvSeries) {
    this.rootView = rootView;
    this.moreSeriesButton = btnMoreSeries;
    this.continueWatchingLabel = lbContinuaViendo;
    this.filterLabel = lbFiltro;
    this.newReleasesLabel = lbLoNuevo;
    this.newChaptersLabel = lbNewChapters;
    this.moviesLabel = lbPelis;
    this.continueList = rvContinua;
    this.newReleasesList = rvLoNuevo;
    this.newChaptersList = rvNewchapters;
    this.animeList = rvPelisAnime;
    this.seriesList = rvSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so layout params are taken from it while the
    // returned view is the layout's own root. Attaching afterwards by hand keeps that root as what
    // bind receives, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_animes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so breaking out on a null leaves id set to the view that
    // was missing. If several are missing, the earliest in this order is reported; for example,
    // btnMoreSeries is named before lb_continua_viendo.
    missingId: {
      id = R.id.btnMoreSeries;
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

      id = R.id.lbPelis;
      TextView lbPelis = ViewBindings.findChildViewById(rootView, id);
      if (lbPelis == null) {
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

      id = R.id.rvPelisAnime;
      RecyclerView rvPelisAnime = ViewBindings.findChildViewById(rootView, id);
      if (rvPelisAnime == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      return new AnimesBinding((LinearLayout) rootView, btnMoreSeries, lbContinuaViendo, lbFiltro,
          lbLoNuevo, lbNewChapters, lbPelis, rvContinua, rvLoNuevo, rvNewchapters, rvPelisAnime,
          rvSeries);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    // This runs only when the labeled block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
