/*
 * Collects the home screen's views from R.layout.activity_home, including category buttons,
 * containers, navigation, labels and the snowfall layout, into typed fields. inflate creates the
 * hierarchy and hands its root to bind. bind resolves each view in a fixed order and aborts on the
 * first required one that is missing. The subtitle is the one optional view, so a layout without
 * it still binds and leaves subtitleToolbar null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_home. bind checks every field except subtitleToolbar for
 * null before constructing, and only bind calls the constructor.
 */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnShowAnimes;

  @NonNull
  public final MaterialButton btnShowDoramas;

  @NonNull
  public final MaterialButton btnShowMovies;

  @NonNull
  public final MaterialButton btnShowNovelas;

  @NonNull
  public final MaterialButton btnShowSeries;

  @NonNull
  public final TextView whatNewButton;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final LinearLayout homeFiltersContainer;

  /**
   * Typed as plain View because bind takes it without a cast, so the toolbar container may be any
   * view class in the layout.
   */
  @NonNull
  public final View toolbarContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final SnowFlakesLayout snowFlakesLayout;

  /**
   * Null whenever the layout has no tv_subtitle_toolbar; unlike every other field, callers must
   * check it before use.
   */
  @Nullable
  public final TextView subtitleToolbar;

  @NonNull
  public final TextView titleToolbar;

  /**
   * Several parameters are renamed on storage: btnWhatNew to whatNewButton, containerHomeFilters
   * to homeFiltersContainer, containerToolbar to toolbarContainer and lbMessageFetchContent to
   * messageLabel.
   */
  private HomeActivityBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnShowAnimes,
      @NonNull MaterialButton btnShowDoramas, @NonNull MaterialButton btnShowMovies,
      @NonNull MaterialButton btnShowNovelas, @NonNull MaterialButton btnShowSeries,
      @NonNull TextView btnWhatNew, @NonNull FrameLayout containerFragment,
      @NonNull LinearLayout containerHomeFilters, @NonNull View containerToolbar,
      @NonNull FloatingActionButton fab, @NonNull TextView lbMessageFetchContent,
      @NonNull BottomNavigationView navView, @NonNull SnowFlakesLayout snowFlakesLayout,
      @Nullable TextView tvSubtitleToolbar, @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.btnShowAnimes = btnShowAnimes;
    this.btnShowDoramas = btnShowDoramas;
    this.btnShowMovies = btnShowMovies;
    this.btnShowNovelas = btnShowNovelas;
    this.btnShowSeries = btnShowSeries;
    this.whatNewButton = btnWhatNew;
    this.containerFragment = containerFragment;
    this.homeFiltersContainer = containerHomeFilters;
    this.toolbarContainer = containerToolbar;
    this.fab = fab;
    this.messageLabel = lbMessageFetchContent;
    this.navView = navView;
    this.snowFlakesLayout = snowFlakesLayout;
    this.subtitleToolbar = tvSubtitleToolbar;
    this.titleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent. The addView below
    // attaches it only on request, and it runs before bind, so a missing view leaves an attached
    // but unbound hierarchy.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each required lookup first writes its id into id, so the exception after the block names
    // exactly the view that stopped it; for example, if navView and snow_flakes_layout are both
    // absent, checking stops at navView and that id is reported.
    missingId: {
      id = R.id.btnShowAnimes;
      MaterialButton btnShowAnimes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowAnimes == null) {
        break missingId;
      }

      id = R.id.btnShowDoramas;
      MaterialButton btnShowDoramas = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowDoramas == null) {
        break missingId;
      }

      id = R.id.btnShowMovies;
      MaterialButton btnShowMovies = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMovies == null) {
        break missingId;
      }

      id = R.id.btnShowNovelas;
      MaterialButton btnShowNovelas = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowNovelas == null) {
        break missingId;
      }

      id = R.id.btnShowSeries;
      MaterialButton btnShowSeries = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowSeries == null) {
        break missingId;
      }

      id = R.id.btn_what_new;
      TextView btnWhatNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnWhatNew == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.containerHomeFilters;
      LinearLayout containerHomeFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerHomeFilters == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      // No cast here, so a container of any view type passes; only its absence stops binding.
      View containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lbMessageFetchContent;
      TextView lbMessageFetchContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbMessageFetchContent == null) {
        break missingId;
      }

      id = R.id.navView;
      BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      // A view of another class under this id makes the cast throw ClassCastException instead of
      // the missing-view exception.
      SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) ViewBindings.findChildViewById(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      // The subtitle is looked up without storing its id and without a null check, so its absence
      // neither ends binding nor changes which id a later failure reports.
      TextView tvSubtitleToolbar = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subtitle_toolbar);

      // Construction runs only after this last required view is found; if it is missing, id holds
      // tv_title_toolbar, not the subtitle's id.
      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      return new HomeActivityBinding((RelativeLayout) rootView, btnShowAnimes, btnShowDoramas,
          btnShowMovies, btnShowNovelas, btnShowSeries, btnWhatNew, containerFragment,
          containerHomeFilters, containerToolbar, fab, lbMessageFetchContent, navView,
          snowFlakesLayout, tvSubtitleToolbar, tvTitleToolbar);
    }
    // The message ends with the full resource name, e.g. <package>:id/navView when the bottom
    // navigation is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
