/*
 * Binds the activity_saga_detail layout, whose root is kept as a plain View, so any root type is
 * accepted. bind makes ten child lookups: eight are required and throw NullPointerException naming
 * the first missing id, while the poster container and the guideline may be absent and are then
 * stored as null. The result gives typed access to the favorite button, cover, title and
 * description texts, the sagas RecyclerView, a SnowFlakesLayout and a divider view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;
import com.drabenor.apps.pelisvideosplus.utilities.SnowFlakesLayout;

public final class SagaDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton addFavoriteButton;

  /**
   * Null when the inflated layout has no R.id.container_content_poster; check before use.
   */
  @Nullable
  public final RelativeLayout posterContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ImageView coverImage;

  /**
   * Null when the layout has no R.id.guideline; check before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final RecyclerView sagasList;

  @NonNull
  public final SnowFlakesLayout snowFlakesLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from the generic id R.id.view.
   */
  @NonNull
  public final View divider;

  private SagaDetailBinding(@NonNull View rootView, @NonNull ImageButton btnAddFavorite,
      @Nullable RelativeLayout containerContentPoster,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull ImageView cover, @Nullable Guideline guideline,
      @NonNull RecyclerView rvSagas, @NonNull SnowFlakesLayout snowFlakesLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.addFavoriteButton = btnAddFavorite;
    this.posterContainer = containerContentPoster;
    this.progressBar = contentLoadingProgressBar;
    this.coverImage = cover;
    this.guideline = guideline;
    this.sagasList = rvSagas;
    this.snowFlakesLayout = snowFlakesLayout;
    this.descriptionText = tvDescription;
    this.titleText = tvTitle;
    this.divider = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SagaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_saga_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagaDetailBinding bind(@NonNull View rootView) {
    int id;
    // A required lookup that returns null breaks to the throw with id naming it. The optional
    // lookups also assign id, but the next required lookup overwrites it before any break, so the
    // message never names an optional view.
    missingId: {
      id = R.id.btnAddFavorite;
      ImageButton addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteButton == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.container_content_poster;
      // No null check: a missing poster container is allowed and passed on as null.
      RelativeLayout posterContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.guideline;
      // No null check, so a layout without the guideline still binds and the field is then null.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_sagas;
      RecyclerView sagasList = ViewBindings.findChildViewById(rootView, id);
      if (sagasList == null) {
        break missingId;
      }

      id = R.id.snow_flakes_layout;
      SnowFlakesLayout snowFlakesLayout = ViewBindings.findChildViewById(rootView, id);
      if (snowFlakesLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is passed uncast, since the field is a plain View.
      return new SagaDetailBinding(rootView, addFavoriteButton, posterContainer, progressBar,
          coverImage, guideline, sagasList, snowFlakesLayout, descriptionText, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
