/*
 * Declares the sign-in screen binding: one final field per view of activity_login, each set once
 * by a subclass constructor, plus static factories that inflate that layout or wrap a tree already
 * inflated from it. The constructor is protected, so instances come from these factories. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * their deprecated siblings. Those siblings call into ViewDataBinding with
 * R.layout.activity_login, which builds the concrete subclass.
 */
package com.obretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;

/**
 * Binding for R.layout.activity_login. It has no variables and only exposes the views of the sign-in
 * screen.
 */
public abstract class LoginScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView changeServer;
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView currentServer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final android.widget.TextView enterpriseHeader;
    @NonNull
    public final android.widget.TextView enterpriseLogin;
    @NonNull
    public final android.widget.TextView forgotPassword;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordLayout;
    @NonNull
    public final android.widget.ImageView passwordToggler;
    @NonNull
    public final android.widget.CheckBox rememberMe;
    @NonNull
    public final android.widget.Button signIn;

  /**
   * Receives every view already found and cast by the subclass and stores it in a final field, so
   * a binding always refers to the tree it was built from. _localFieldCount tells the base class
   * how many observable local fields it tracks.
   */
  protected LoginScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView changeServer,
      android.widget.ImageView close,
      androidx.constraintlayout.widget.ConstraintLayout container,
      android.widget.TextView currentServer,
      com.google.android.material.textfield.TextInputEditText emailInput,
      com.google.android.material.textfield.TextInputLayout emailLayout,
      android.widget.TextView enterpriseHeader,
      android.widget.TextView enterpriseLogin,
      android.widget.TextView forgotPassword,
      com.facebook.drawee.view.SimpleDraweeView imageView,
      android.widget.ProgressBar loader,
      com.google.android.material.textfield.TextInputEditText passwordInput,
      com.google.android.material.textfield.TextInputLayout passwordLayout,
      android.widget.ImageView passwordToggler,
      android.widget.CheckBox rememberMe,
      android.widget.Button signIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeServer = changeServer;
    this.close = close;
    this.container = container;
    this.currentServer = currentServer;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.enterpriseHeader = enterpriseHeader;
    this.enterpriseLogin = enterpriseLogin;
    this.forgotPassword = forgotPassword;
    this.imageView = imageView;
    this.loader = loader;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordToggler = passwordToggler;
    this.rememberMe = rememberMe;
    this.signIn = signIn;
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true. root may be null, in which case
   * the tree is inflated detached.
   */
  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit binding component. Every inflate path that gets a
   * parent ends here, so all of them use R.layout.activity_login.
   */
  @NonNull
  @Deprecated
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginScreenBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container,
   * and the caller must attach the root view itself.
   */
  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree whatever component is passed.
    return ViewDataBinding.<LoginScreenBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_login, since the bind below looks it up
   * under that layout id.
   */
  public static LoginScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginScreenBinding)bind(component, view, R.layout.activity_login);
  }
}
