/*
 * Gives typed access to the views of the inflated fragment_movies tree, so callers reach each
 * row's title and list without their own findViewById calls. An instance comes from one of the two
 * inflate methods, which build the tree and pass it to bind, or from bind directly when the tree
 * already exists. bind looks up 32 children in a fixed order and passes them, with the root, to
 * the private constructor only when none is missing. The fields are final, so an instance never
 * changes after construction.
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
 * Holds the views of fragment_movies, the movies tab of the home screen: one titled row per list.
 */
public final class SearchResult implements ViewBinding {
  /**
   * Root of the tree: it is the very view passed to bind, cast to LinearLayout, not a child found
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView watchingTitle;

  @NonNull
  public final RecyclerView watchingRecycler;

  @NonNull
  public final TextView newHighBannerTitle;

  @NonNull
  public final RecyclerView newHighBannerRecycler;

  @NonNull
  public final TextView highBannerTitle;

  @NonNull
  public final RecyclerView highBannerRecycler;

  /**
   * The sagas list has no title field here; it sits between highBannerRecycler and premiumTitle in
   * both constructor and lookup order.
   */
  @NonNull
  public final RecyclerView sagasRecycler;

  @NonNull
  public final TextView premiumTitle;

  /**
   * The premium row is the only one with both a title and a subtitle, and the list that follows
   * them, specialCategoryRecycler, has no title field of its own.
   */
  @NonNull
  public final TextView premiumSubtitle;

  @NonNull
  public final RecyclerView specialCategoryRecycler;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final RecyclerView actionRecycler;

  @NonNull
  public final TextView scienceFictionTitle;

  @NonNull
  public final RecyclerView scienceFictionRecycler;

  @NonNull
  public final TextView horrorTitle;

  @NonNull
  public final RecyclerView horrorRecycler;

  @NonNull
  public final TextView thrillerTitle;

  @NonNull
  public final RecyclerView thrillerRecycler;

  @NonNull
  public final TextView animationTitle;

  @NonNull
  public final RecyclerView animationRecycler;

  @NonNull
  public final TextView comedyTitle;

  @NonNull
  public final RecyclerView comedyRecycler;

  @NonNull
  public final TextView dramaTitle;

  @NonNull
  public final RecyclerView dramaRecycler;

  @NonNull
  public final TextView romanceTitle;

  @NonNull
  public final RecyclerView romanceRecycler;

  @NonNull
  public final TextView classicsTitle;

  @NonNull
  public final RecyclerView classicRecycler;

  @NonNull
  public final TextView documentaryTitle;

  @NonNull
  public final RecyclerView documentaryRecycler;

  @NonNull
  public final TextView adventureTitle;

  @NonNull
  public final RecyclerView adventureRecycler;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * constructor only stores them.
   */
  private SearchResult(@NonNull LinearLayout rootView, @NonNull TextView watchingTitle, @NonNull RecyclerView watchingRecycler, @NonNull TextView newHighBannerTitle, @NonNull RecyclerView newHighBannerRecycler, @NonNull TextView highBannerTitle, @NonNull RecyclerView highBannerRecycler, @NonNull RecyclerView sagasRecycler, @NonNull TextView premiumTitle, @NonNull TextView premiumSubtitle, @NonNull RecyclerView specialCategoryRecycler, @NonNull TextView actionTitle, @NonNull RecyclerView actionRecycler, @NonNull TextView scienceFictionTitle, @NonNull RecyclerView scienceFictionRecycler, @NonNull TextView horrorTitle, @NonNull RecyclerView horrorRecycler, @NonNull TextView thrillerTitle, @NonNull RecyclerView thrillerRecycler, @NonNull TextView animationTitle, @NonNull RecyclerView animationRecycler, @NonNull TextView comedyTitle, @NonNull RecyclerView comedyRecycler, @NonNull TextView dramaTitle, @NonNull RecyclerView dramaRecycler, @NonNull TextView romanceTitle, @NonNull RecyclerView romanceRecycler, @NonNull TextView classicsTitle, @NonNull RecyclerView classicRecycler, @NonNull TextView documentaryTitle, @NonNull RecyclerView documentaryRecycler, @NonNull TextView adventureTitle, @NonNull RecyclerView adventureRecycler) {
    this.rootView = rootView;
    this.watchingTitle = watchingTitle;
    this.watchingRecycler = watchingRecycler;
    this.newHighBannerTitle = newHighBannerTitle;
    this.newHighBannerRecycler = newHighBannerRecycler;
    this.highBannerTitle = highBannerTitle;
    this.highBannerRecycler = highBannerRecycler;
    this.sagasRecycler = sagasRecycler;
    this.premiumTitle = premiumTitle;
    this.premiumSubtitle = premiumSubtitle;
    this.specialCategoryRecycler = specialCategoryRecycler;
    this.actionTitle = actionTitle;
    this.actionRecycler = actionRecycler;
    this.scienceFictionTitle = scienceFictionTitle;
    this.scienceFictionRecycler = scienceFictionRecycler;
    this.horrorTitle = horrorTitle;
    this.horrorRecycler = horrorRecycler;
    this.thrillerTitle = thrillerTitle;
    this.thrillerRecycler = thrillerRecycler;
    this.animationTitle = animationTitle;
    this.animationRecycler = animationRecycler;
    this.comedyTitle = comedyTitle;
    this.comedyRecycler = comedyRecycler;
    this.dramaTitle = dramaTitle;
    this.dramaRecycler = dramaRecycler;
    this.romanceTitle = romanceTitle;
    this.romanceRecycler = romanceRecycler;
    this.classicsTitle = classicsTitle;
    this.classicRecycler = classicRecycler;
    this.documentaryTitle = documentaryTitle;
    this.documentaryRecycler = documentaryRecycler;
    this.adventureTitle = adventureTitle;
    this.adventureRecycler = adventureRecycler;
  }

  /**
   * Returns LinearLayout rather than View, narrowing the ViewBinding return type so callers can
   * use layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; with no parent, the inflater does not apply the root's layout_
   * attributes from the XML against any container.
   */
  @NonNull
  public static SearchResult inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_movies and binds it. When attachToParent is true, parent must be non-null,
   * since parent.addView would otherwise throw NullPointerException.
   */
  @NonNull
  public static SearchResult inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for the root
    // that suit parent's type, while the returned view is still the root itself.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of letting inflate attach it, keeps root as the value handed
      // to bind; inflate with attach true would return parent instead.
      parent.addView(root);
    }
    // bind is given the inflated root, not parent, so its lookups search only this layout's views
    // even after it has been added to parent.
    return bind(root);
  }

  /**
   * Resolves all 32 children beneath rootView and fails on the first missing one. rootView must be
   * a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static SearchResult bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies exactly the child
    // that was not found.
    int id;
    // Labeled block: any break skips the return and falls through to the error path below, so one
    // throw serves all 32 lookups.
    missingId: {
      // The id is assigned before each lookup. If watchingTitle is missing, the break leaves id at
      // R.id.watchingTitle and no later lookup runs.
      id = R.id.watchingTitle;
      TextView watchingTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchingTitle == null) {
        break missingId;
      }

      id = R.id.watchingRecycler;
      RecyclerView watchingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (watchingRecycler == null) {
        break missingId;
      }

      id = R.id.newHighBannerTitle;
      TextView newHighBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (newHighBannerTitle == null) {
        break missingId;
      }

      id = R.id.newHighBannerRecycler;
      RecyclerView newHighBannerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newHighBannerRecycler == null) {
        break missingId;
      }

      id = R.id.highBannerTitle;
      TextView highBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (highBannerTitle == null) {
        break missingId;
      }

      id = R.id.highBannerRecycler;
      RecyclerView highBannerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (highBannerRecycler == null) {
        break missingId;
      }

      id = R.id.sagasRecycler;
      RecyclerView sagasRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sagasRecycler == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = R.id.premiumSubtitle;
      TextView premiumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubtitle == null) {
        break missingId;
      }

      // This lookup completes the premium group, after its title and subtitle.
      id = R.id.specialCategoryRecycler;
      RecyclerView specialCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (specialCategoryRecycler == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.actionRecycler;
      RecyclerView actionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (actionRecycler == null) {
        break missingId;
      }

      id = R.id.scienceFictionTitle;
      TextView scienceFictionTitle = ViewBindings.findChildViewById(rootView, id);
      if (scienceFictionTitle == null) {
        break missingId;
      }

      id = R.id.scienceFictionRecycler;
      RecyclerView scienceFictionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (scienceFictionRecycler == null) {
        break missingId;
      }

      id = R.id.horrorTitle;
      TextView horrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (horrorTitle == null) {
        break missingId;
      }

      id = R.id.horrorRecycler;
      RecyclerView horrorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (horrorRecycler == null) {
        break missingId;
      }

      id = R.id.thrillerTitle;
      TextView thrillerTitle = ViewBindings.findChildViewById(rootView, id);
      if (thrillerTitle == null) {
        break missingId;
      }

      id = R.id.thrillerRecycler;
      RecyclerView thrillerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thrillerRecycler == null) {
        break missingId;
      }

      id = R.id.animationTitle;
      TextView animationTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationTitle == null) {
        break missingId;
      }

      id = R.id.animationRecycler;
      RecyclerView animationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (animationRecycler == null) {
        break missingId;
      }

      id = R.id.comedyTitle;
      TextView comedyTitle = ViewBindings.findChildViewById(rootView, id);
      if (comedyTitle == null) {
        break missingId;
      }

      id = R.id.comedyRecycler;
      RecyclerView comedyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (comedyRecycler == null) {
        break missingId;
      }

      id = R.id.dramaTitle;
      TextView dramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitle == null) {
        break missingId;
      }

      id = R.id.dramaRecycler;
      RecyclerView dramaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dramaRecycler == null) {
        break missingId;
      }

      id = R.id.romanceTitle;
      TextView romanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (romanceTitle == null) {
        break missingId;
      }

      id = R.id.romanceRecycler;
      RecyclerView romanceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (romanceRecycler == null) {
        break missingId;
      }

      id = R.id.classicsTitle;
      TextView classicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (classicsTitle == null) {
        break missingId;
      }

      // The list id is classicRecycler while the title before it uses classicsTitle; each lookup
      // uses the R.id name that matches its own field.
      id = R.id.classicRecycler;
      RecyclerView classicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (classicRecycler == null) {
        break missingId;
      }

      id = R.id.documentaryTitle;
      TextView documentaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentaryTitle == null) {
        break missingId;
      }

      id = R.id.documentaryRecycler;
      RecyclerView documentaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (documentaryRecycler == null) {
        break missingId;
      }

      id = R.id.adventureTitle;
      TextView adventureTitle = ViewBindings.findChildViewById(rootView, id);
      if (adventureTitle == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every one of the 32 children was found.
      id = R.id.adventureRecycler;
      RecyclerView adventureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (adventureRecycler == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Neighbouring parameters
      // often share a type, so a swap would still compile but would bind the wrong view to a
      // field.
      return new SearchResult((LinearLayout) rootView, watchingTitle, watchingRecycler, newHighBannerTitle, newHighBannerRecycler, highBannerTitle, highBannerRecycler, sagasRecycler, premiumTitle, premiumSubtitle, specialCategoryRecycler, actionTitle, actionRecycler, scienceFictionTitle, scienceFictionRecycler, horrorTitle, horrorRecycler, thrillerTitle, thrillerRecycler, animationTitle, animationRecycler, comedyTitle, comedyRecycler, dramaTitle, dramaRecycler, romanceTitle, romanceRecycler, classicsTitle, classicRecycler, documentaryTitle, documentaryRecycler, adventureTitle, adventureRecycler);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing horrorRecycler gives a message ending in
    // id/horrorRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required child fails here, at bind time, rather than later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
