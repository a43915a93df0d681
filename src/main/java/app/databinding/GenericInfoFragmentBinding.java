/*
 * Gives typed access to the views of the fragment_show_generic_info layout: a ScrollView root
 * holding a Lottie animation, a next button and a description text. Inflate builds the layout
 * unattached, adds it to the parent only on request, and hands it to bind. Bind resolves every
 * child by id before constructing the holder, and it is the only caller of the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

public final class GenericInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView descriptionText;

  private GenericInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView animationView, @NonNull MaterialButton btnNext,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.animationView = animationView;
    // Fields are renamed from the layout ids: btn_next is stored as nextButton and tv_description
    // as descriptionText.
    this.nextButton = btnNext;
    this.descriptionText = tvDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_show_generic_info, parent, false);
    // Parent is only touched here, so attachToParent true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericInfoFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a root that is not a
      // ScrollView throws ClassCastException rather than the missing-view error.
      return new GenericInfoFragmentBinding((ScrollView) rootView, animationView, btnNext,
          tvDescription);
    }
    // For example, if both btn_next and tv_description are absent, id still holds btn_next, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
