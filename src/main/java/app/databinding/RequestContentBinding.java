/*
 * Binds the activity_request_content layout: a RelativeLayout root with a progress bar, a banner
 * image, two EditTexts for a content title and a trailer, and a Spinner for the content type.
 * inflate builds the tree, and bind finds the five children by id, returning a binding or throwing
 * NullPointerException that names the first id it could not find. Callers read input through the
 * public fields, and the binding adds no logic of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenor.apps.pelisvideosplus.R;

public final class RequestContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.contentLoadingProgressBar. titleInput, trailerInput and typeSpinner come from
   * inputContentTitle, inputContentTrailer and spTypeContent.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText trailerInput;

  @NonNull
  public final Spinner typeSpinner;

  private RequestContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull ImageView imgBanner,
      @NonNull EditText inputContentTitle, @NonNull EditText inputContentTrailer,
      @NonNull Spinner spTypeContent) {
    this.rootView = rootView;
    this.progressBar = contentLoadingProgressBar;
    this.imgBanner = imgBanner;
    this.titleInput = inputContentTitle;
    this.trailerInput = inputContentTrailer;
    this.typeSpinner = spTypeContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, then attached by
    // hand when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the throw with id still naming it. Lookups run in
    // field order, so the earliest missing view is the one reported.
    missingId: {
      id = R.id.contentLoadingProgressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.inputContentTitle;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.inputContentTrailer;
      EditText trailerInput = ViewBindings.findChildViewById(rootView, id);
      if (trailerInput == null) {
        break missingId;
      }

      id = R.id.spTypeContent;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new RequestContentBinding((RelativeLayout) rootView, progressBar, imgBanner,
          titleInput, trailerInput, typeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
