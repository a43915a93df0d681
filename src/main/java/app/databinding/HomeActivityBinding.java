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

import e.e0_2;
import e.g0_2;
import w1.c_2;
import w1.d_2;

/**
 * Holds the views of R.layout.activity_home. bind checks every field except tvSubtitleToolbar for
 * null before constructing, and only bind calls the constructor.
 */
public final class HomeActivityBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final MaterialButton btnShowAnimes;

  @e0_2
  public final MaterialButton btnShowDoramas;

  @e0_2
  public final MaterialButton btnShowMovies;

  @e0_2
  public final MaterialButton btnShowNovelas;

  @e0_2
  public final MaterialButton btnShowSeries;

  @e0_2
  public final TextView btnWhatNew;

  @e0_2
  public final FrameLayout containerFragment;

  @e0_2
  public final LinearLayout containerHomeFilters;

  @e0_2
  public final View containerToolbar;

  @e0_2
  public final FloatingActionButton fab;

  @e0_2
  public final TextView lbMessageFetchContent;

  @e0_2
  public final BottomNavigationView navView;

  @e0_2
  public final SnowFlakesLayout snowFlakesLayout;

  /**
   * This is the one view bind stores without a null check, so it can be null and must be tested
   * before use.
   */
  @g0_2
  public final TextView tvSubtitleToolbar;

  @e0_2
  public final TextView tvTitleToolbar;

  private HomeActivityBinding(@e0_2 RelativeLayout rootView, @e0_2 MaterialButton btnShowAnimes,
      @e0_2 MaterialButton btnShowDoramas, @e0_2 MaterialButton btnShowMovies,
      @e0_2 MaterialButton btnShowNovelas, @e0_2 MaterialButton btnShowSeries,
      @e0_2 TextView btnWhatNew, @e0_2 FrameLayout containerFragment,
      @e0_2 LinearLayout containerHomeFilters, @e0_2 View containerToolbar,
      @e0_2 FloatingActionButton fab, @e0_2 TextView lbMessageFetchContent,
      @e0_2 BottomNavigationView navView, @e0_2 SnowFlakesLayout snowFlakesLayout,
      @g0_2 TextView tvSubtitleToolbar, @e0_2 TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.btnShowAnimes = btnShowAnimes;
    this.btnShowDoramas = btnShowDoramas;
    this.btnShowMovies = btnShowMovies;
    this.btnShowNovelas = btnShowNovelas;
    this.btnShowSeries = btnShowSeries;
    this.btnWhatNew = btnWhatNew;
    this.containerFragment = containerFragment;
    this.containerHomeFilters = containerHomeFilters;
    this.containerToolbar = containerToolbar;
    this.fab = fab;
    this.lbMessageFetchContent = lbMessageFetchContent;
    this.navView = navView;
    this.snowFlakesLayout = snowFlakesLayout;
    this.tvSubtitleToolbar = tvSubtitleToolbar;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @e0_2
  public RelativeLayout I() {
    return rootView;
  }

  @e0_2
  public static HomeActivityBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static HomeActivityBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // This always inflates detached and attaches by hand below. The parent still supplies layout
    // params, and bind always gets the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static HomeActivityBinding bind(@e0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, and that value is what the message after the block
    // reports. Views after the first failing one are never looked up.
    missingId: {
      id = R.id.btnShowAnimes;
      MaterialButton btnShowAnimes = (MaterialButton) d_2.a(rootView, id);
      if (btnShowAnimes == null) {
        break missingId;
      }

      id = R.id.btnShowDoramas;
      MaterialButton btnShowDoramas = (MaterialButton) d_2.a(rootView, id);
      if (btnShowDoramas == null) {
        break missingId;
      }

      id = R.id.btnShowMovies;
      MaterialButton btnShowMovies = (MaterialButton) d_2.a(rootView, id);
      if (btnShowMovies == null) {
        break missingId;
      }

      id = R.id.btnShowNovelas;
      MaterialButton btnShowNovelas = (MaterialButton) d_2.a(rootView, id);
      if (btnShowNovelas == null) {
        break missingId;
      }

      id = R.id.btnShowSeries;
      MaterialButton btnShowSeries = (MaterialButton) d_2.a(rootView, id);
      if (btnShowSeries == null) {
        break missingId;
      }

      id = R.id.btn_what_new;
      TextView btnWhatNew = (TextView) d_2.a(rootView, id);
      if (btnWhatNew == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = (FrameLayout) d_2.a(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.containerHomeFilters;
      LinearLayout containerHomeFilters = (LinearLayout) d_2.a(rootView, id);
      if (containerHomeFilters == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      View containerToolbar = d_2.a(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) d_2.a(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lbMessageFetchContent;
      TextView lbMessageFetchContent = (TextView) d_2.a(rootView, id);
      if (lbMessageFetchContent == null) {
        break missingId;
      }

      id = R.id.navView;
      BottomNavigationView navView = (BottomNavigationView) d_2.a(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      SnowFlakesLayout snowFlakesLayout = (SnowFlakesLayout) d_2.a(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      // The id is passed inline with no check, so a null here neither leaves the block nor changes
      // id.
      TextView tvSubtitleToolbar = (TextView) d_2.a(rootView, R.id.tv_subtitle_toolbar);

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = (TextView) d_2.a(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The root cast runs only after every check passes. A layout missing a view reports that id
      // even if its root is not a RelativeLayout.
      return new HomeActivityBinding((RelativeLayout) rootView, btnShowAnimes, btnShowDoramas,
          btnShowMovies, btnShowNovelas, btnShowSeries, btnWhatNew, containerFragment,
          containerHomeFilters, containerToolbar, fab, lbMessageFetchContent, navView,
          snowFlakesLayout, tvSubtitleToolbar, tvTitleToolbar);
    }
    // getResourceName returns the form package:type/entry. If btnShowMovies fails, the message
    // ends in id/btnShowMovies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
