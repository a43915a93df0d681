/*
 * Binds fragment_novelas by finding its labels and lists by id and keeping them in final fields.
 * Either inflate overload creates the tree and passes it to bind. bind checks five views in a
 * fixed order and builds the binding only when all exist. The first absent view stops the search
 * and is reported in a NullPointerException.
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

import com.drabenor.apps.pelisvideosplus.R;

/**
 * Holds the views of fragment_novelas: the keep-watching, premium and catalogue lists.
 */
public final class FragmentNovelasBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout, because bind casts to that type without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbContinuaViendo;

  @NonNull
  public final RecyclerView rvContinua;

  @NonNull
  public final TextView lbPremium;

  @NonNull
  public final RecyclerView rvPremium;

  @NonNull
  public final RecyclerView rvSeries;

  /**
   * Parameters and fields pair up by position. Three of the five are RecyclerViews, so a change in
   * argument order in bind would compile yet swap the lists.
   */
  private FragmentNovelasBinding(@NonNull LinearLayout rootView, @NonNull TextView lbContinuaViendo, @NonNull RecyclerView rvContinua, @NonNull TextView lbPremium, @NonNull RecyclerView rvPremium, @NonNull RecyclerView rvSeries) {
    this.rootView = rootView;
    this.lbContinuaViendo = lbContinuaViendo;
    this.rvContinua = rvContinua;
    this.lbPremium = lbPremium;
    this.rvPremium = rvPremium;
    this.rvSeries = rvSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so parent matters here only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_novelas, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelasBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on a break id holds the missing view. For example,
    // if lbPremium is absent, the two views before it were found and R.id.lbPremium is reported.
    missingId: {
      // The ids mix snake_case (lb_continua_viendo, rv_continua, rv_series) and camelCase
      // (lbPremium, rvPremium). The field names are all camelCase, so the id and field spelling
      // can differ.
      id = R.id.lb_continua_viendo;
      TextView lbContinuaViendo = ViewBindings.findChildViewById(rootView, id);
      if (lbContinuaViendo == null) {
        break missingId;
      }

      id = R.id.rv_continua;
      RecyclerView rvContinua = ViewBindings.findChildViewById(rootView, id);
      if (rvContinua == null) {
        break missingId;
      }

      id = R.id.lbPremium;
      TextView lbPremium = ViewBindings.findChildViewById(rootView, id);
      if (lbPremium == null) {
        break missingId;
      }

      id = R.id.rvPremium;
      RecyclerView rvPremium = ViewBindings.findChildViewById(rootView, id);
      if (rvPremium == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      // Reached only if all five lookups found their views.
      return new FragmentNovelasBinding((LinearLayout) rootView, lbContinuaViendo, rvContinua, lbPremium, rvPremium, rvSeries);
    }
    // Only the first missing id appears in the message. Any later missing views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
