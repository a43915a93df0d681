/*
 * Binds fragment_search_content, finding twelve child views by id and holding them in public final
 * fields. The views are a query field, an empty-state animation and text, and three groups of
 * label, list and more button for movies, series and sagas. The inflate overloads build the tree
 * and end in bind. bind checks the ids in layout-independent fixed order and throws a
 * NullPointerException naming the first one not found. The binding exists only when all twelve
 * views were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenor.apps.pelisvideosplus.R;

/**
 * Holds the views of fragment_search_content: the query field, the empty state and the movies, series and sagas results.
 */
public final class FragmentSearchContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's root must be a LinearLayout, because bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputQuery;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView lbMovies;

  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final Button btnMoreMovies;

  @NonNull
  public final TextView lbSeries;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final Button btnMoreSeries;

  @NonNull
  public final TextView lbSagas;

  @NonNull
  public final RecyclerView rvSagas;

  @NonNull
  public final Button btnMoreSagas;

  /**
   * Parameters follow the same order as the fields: query, animation, empty text, then movies,
   * series and sagas groups. bind passes its arguments in that exact order, so the two must change
   * together.
   */
  private FragmentSearchContentBinding(@NonNull LinearLayout rootView, @NonNull EditText inputQuery, @NonNull LottieAnimationView animationView, @NonNull TextView tvEmpty, @NonNull TextView lbMovies, @NonNull RecyclerView rvMovies, @NonNull Button btnMoreMovies, @NonNull TextView lbSeries, @NonNull RecyclerView rvSeries, @NonNull Button btnMoreSeries, @NonNull TextView lbSagas, @NonNull RecyclerView rvSagas, @NonNull Button btnMoreSagas) {
    this.rootView = rootView;
    this.inputQuery = inputQuery;
    this.animationView = animationView;
    this.tvEmpty = tvEmpty;
    this.lbMovies = lbMovies;
    this.rvMovies = rvMovies;
    this.btnMoreMovies = btnMoreMovies;
    this.lbSeries = lbSeries;
    this.rvSeries = rvSeries;
    this.btnMoreSeries = btnMoreSeries;
    this.lbSagas = lbSagas;
    this.rvSagas = rvSagas;
    this.btnMoreSagas = btnMoreSagas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent is used only for the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_search_content, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchContentBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup, so breaking out leaves id at the failed view. For
    // example, if btnMoreSeries is missing, the eight views before it are found and
    // R.id.btnMoreSeries is reported.
    missingId: {
      // The lookups run top to bottom: input and empty state first, then each result group as
      // label, list and button.
      id = R.id.inputQuery;
      EditText inputQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputQuery == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.lbMovies;
      TextView lbMovies = ViewBindings.findChildViewById(rootView, id);
      if (lbMovies == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      // Each result group has the same three parts, so adding a fourth group needs a field, a
      // constructor parameter, three lookups and matching constructor arguments.
      id = R.id.btnMoreMovies;
      Button btnMoreMovies = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreMovies == null) {
        break missingId;
      }

      id = R.id.lbSeries;
      TextView lbSeries = ViewBindings.findChildViewById(rootView, id);
      if (lbSeries == null) {
        break missingId;
      }

      id = R.id.rvSeries;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.btnMoreSeries;
      Button btnMoreSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSeries == null) {
        break missingId;
      }

      id = R.id.lbSagas;
      TextView lbSagas = ViewBindings.findChildViewById(rootView, id);
      if (lbSagas == null) {
        break missingId;
      }

      id = R.id.rvSagas;
      RecyclerView rvSagas = ViewBindings.findChildViewById(rootView, id);
      if (rvSagas == null) {
        break missingId;
      }

      id = R.id.btnMoreSagas;
      Button btnMoreSagas = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSagas == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The arguments follow the constructor's
      // parameter order one to one.
      return new FragmentSearchContentBinding((LinearLayout) rootView, inputQuery, animationView, tvEmpty, lbMovies, rvMovies, btnMoreMovies, lbSeries, rvSeries, btnMoreSeries, lbSagas, rvSagas, btnMoreSagas);
    }
    // Only the first missing id is reported. Any others show up only after that one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
