/*
 * Holds typed references to the views of the activity_profile layout: the name, title, email and
 * country fields, the avatar controls, the toolbar, the save button and the progress bar. It also
 * holds a single bindable UserInfo. Instances come from the static inflate and bind methods, which
 * all go through ViewDataBinding with R.layout.activity_profile. setInfo is abstract, and a
 * subclass decides how the UserInfo reaches the views. The field references are final and set once
 * in the constructor, so they stay tied to the views from that inflation.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obretro.app.R;
import com.obretro.app.data.model.user.UserInfo;

/**
 * Abstract because setInfo, which must mark the variable dirty and schedule a rebind, is
 * implemented in a subclass.
 */
public abstract class ProfileBinding extends ViewDataBinding {
  /**
   * A SimpleDraweeView from the Fresco library, so callers set the avatar image through Fresco's
   * URI or controller API rather than as a plain bitmap.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final LinearLayout avatarOptions;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final ConstraintLayout chooseColor;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as TextView, unlike the name and title fields, so code using this binding gets no
   * EditText API for country or email.
   */
  @NonNull
  public final TextView countryField;

  @NonNull
  public final TextView currentCountry;

  @NonNull
  public final ConstraintLayout deleteImage;

  @NonNull
  public final ImageButton editAvatar;

  @NonNull
  public final TextView emailField;

  /**
   * Editable fields; reading their current text gives what the user typed, which may differ from
   * what the bound UserInfo held.
   */
  @NonNull
  public final EditText fNameField;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView initial;

  @NonNull
  public final EditText lNameField;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label6;

  @NonNull
  public final ConstraintLayout photoLibrary;

  /**
   * Exposed so callers can show or hide progress, for example while a save runs; nothing in this
   * class changes its visibility.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button save;

  @NonNull
  public final ConstraintLayout takePhoto;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText titleField;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Set only through setInfo and returned unchanged by getInfo; null is allowed.
   */
  @Bindable
  protected UserInfo mInfo;

  /**
   * Takes 40 views, and the order must match the subclass's call exactly, because the arguments
   * are passed by position and several share the same type, so a swap would still compile.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, LinearLayout avatarOptions, TextView changePassword,
      ConstraintLayout chooseColor, RelativeLayout container, TextView countryField,
      TextView currentCountry, ConstraintLayout deleteImage, ImageButton editAvatar,
      TextView emailField, EditText fNameField, ImageView icon1, ImageView icon2, ImageView icon3,
      ImageView icon4, TextView initial, EditText lNameField, TextView label1, TextView label2,
      TextView label3, TextView label4, TextView label6, ConstraintLayout photoLibrary,
      ProgressBar progressBar, Button save, ConstraintLayout takePhoto, TextView title,
      EditText titleField, Toolbar toolbar, View view, View view10, View view11, View view12,
      View view13, View view3, View view4, View view5, View view6, View view7, View view8) {
    // The base constructor runs first so the root view and binding component are recorded before
    // any field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarOptions = avatarOptions;
    this.changePassword = changePassword;
    this.chooseColor = chooseColor;
    this.container = container;
    this.countryField = countryField;
    this.currentCountry = currentCountry;
    this.deleteImage = deleteImage;
    this.editAvatar = editAvatar;
    this.emailField = emailField;
    this.fNameField = fNameField;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.initial = initial;
    this.lNameField = lNameField;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label6 = label6;
    this.photoLibrary = photoLibrary;
    this.progressBar = progressBar;
    this.save = save;
    this.takePhoto = takePhoto;
    this.title = title;
    this.titleField = titleField;
    this.toolbar = toolbar;
    this.view = view;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  /**
   * The implementation stores the info and requests a rebind, so the views change on the next
   * binding pass rather than at once.
   */
  public abstract void setInfo(@Nullable UserInfo info);

  @Nullable
  public UserInfo getInfo() {
    return mInfo;
  }

  /**
   * When attachToRoot is true the layout is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own binding component.
   */
  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller, typically an activity setting its content view, must
   * attach the returned root itself.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  /**
   * The view must be the root of an activity_profile hierarchy, because the lookup is keyed by
   * that layout id.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
