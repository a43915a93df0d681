package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drabenor.apps.pelisvideosplus.R;

/**
 * A view binding class for the layout file 'fragment_select_video_option_info.xml'.
 * The purpose of a view binding class is to reference the views in the XML layout file safely.
 */
public final class SelectVideoOptionInfoBinding implements ViewBinding {
  /**
   * bind casts the given view to ScrollView, so the layout's root element must stay that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The Material Button for exiting the selection.
   */
  @NonNull
  public final MaterialButton exitButton;

  /**
   * The TextView for displaying the title of the selection.
   */
  @NonNull
  public final TextView titleLabel;

  /**
   * The RecyclerView for displaying video sources.
   */
  @NonNull
  public final RecyclerView sourcesList;

  /**
   * Only bind calls this, once all three views were found, so none of the fields is null.
   */
  private SelectVideoOptionInfoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnExit, @NonNull TextView lbTitle, @NonNull RecyclerView rvSources) {
    this.rootView = rootView;
    this.exitButton = btnExit;
    this.titleLabel = lbTitle;
    this.sourcesList = rvSources;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of SelectVideoOptionInfoBinding.
   */
  @NonNull
  public static SelectVideoOptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout including all its children.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to inflate the layout into.
   * @param attachToParent Set to true if the inflated layout should be attached to the parent.
   * @return A new instance of SelectVideoOptionInfoBinding.
   */
  @NonNull
  public static SelectVideoOptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root rather than parent. parent
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_video_option_info, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the existing view hierarchy to the SelectVideoOptionInfoBinding object.
   *
   * @param rootView The root view for the binding.
   * @return A new instance of SelectVideoOptionInfoBinding.
   */
  @NonNull
  public static SelectVideoOptionInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first failure ends the block, so only that ID
    // is reported.
    missingId: {
      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.rvSources;
      RecyclerView rvSources = ViewBindings.findChildViewById(rootView, id);
      if (rvSources == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new SelectVideoOptionInfoBinding((ScrollView) rootView, btnExit, lbTitle, rvSources);
    }
    // id holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
