/*
 * Base fragment that runs a biometric prompt and reports the outcome through two hooks that
 * subclasses implement, onAuthSuccess and onAuthError. showBiometricPrompt first runs o_2's check
 * with the argument 15 and stops early when that check fails. It then builds a BiometricPrompt
 * whose callback turns each outcome into a hook call, and it validates the prompt texts. Next it
 * adds the library's BiometricFragment to the fragment manager if none is there, stores the prompt
 * info in that fragment's d0, and picks one of three ways to start.
 */
package com.obretro.app.util;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.a0_2;
import androidx.biometric.b0_2;
import androidx.biometric.o_2;
import androidx.biometric.r_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.obretro.app.R;
import com.obretro.app.view.ExtensionKt;

public abstract class BiometricPromptFragment extends Fragment
{
  public abstract void onAuthSuccess();

  public abstract void onAuthError();

  public final void showBiometricPrompt()
  {
    Context context = Y();
    o_2 biometric = new o_2(new o_2.c(context));
    // When this check is nonzero, no prompt appears and onAuthError fires.
    final boolean isAllowed = biometric.a(15) == 0;
    if(!isAllowed)
    {
      onAuthError();
      return;
    }

    // Callback methods a and b each show a snackbar and then call onAuthError, while c ignores its
    // result argument and calls onAuthSuccess.
    BiometricPrompt prompt = new BiometricPrompt(this, new BiometricPrompt.a_2()
    {
      @Override
      public void a(CharSequence errString)
      {
        ExtensionKt.showSnackbar(BiometricPromptFragment.this, errString.toString(), null, 14);

        onAuthError();
      }

      @Override
      public void b()
      {
        ExtensionKt.showSnackbarResource(BiometricPromptFragment.this, R.string.fingerprint_error_user_canceled, 0, null, 14);

        onAuthError();
      }

      @Override
      public void c(BiometricPrompt.b_2 result)
      {
         onAuthSuccess();
      }
    });

    String title = s(R.string.label_login_biometric_touch_id);
    String subtitle = s(R.string.message_login_biometric_touch_id);
    String negativeButtonText = s(R.string.label_cancel);

    // Validate the prompt info before building it
    if(TextUtils.isEmpty(title))
      throw new IllegalArgumentException("Title must be set and non-empty.");
    // These checks throw instead of returning, so an empty title, an empty cancel text or a
    // rejected 0 ends the call with IllegalArgumentException before any fragment work. The
    // subtitle is not checked.
    if(!androidx.biometric.d_2.b(0))
      throw new IllegalArgumentException(new StringBuilder("Authenticator combination is unsupported on API ")
        .append(Build.VERSION.SDK_INT).append(": ").append(String.valueOf(0)).toString());
    if(TextUtils.isEmpty(negativeButtonText))
      throw new IllegalArgumentException("Negative text must be set and non-empty.");
    TextUtils.isEmpty(negativeButtonText);
    BiometricPrompt.d_2 promptInfo = new BiometricPrompt.d_2(title, subtitle, negativeButtonText);

    // When prompt.a is null, or its O() returns true, the method only logs. Nothing is shown and
    // neither hook is called, so the caller gets no callback in those cases.
    FragmentManager fragmentManager = prompt.a;
    if(fragmentManager == null)
    {
      Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
    }
    else if(fragmentManager.O())
    {
      Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
    }
    else
    {
      // Looking the fragment up by its tag first means a repeated call reuses the existing
      // BiometricFragment instead of adding a second one under the same tag.
      BiometricFragment fragment = (BiometricFragment)prompt.a.D("androidx.biometric.BiometricFragment");
      // Attach the biometric fragment if it is not added yet
      if(fragment == null)
      {
        boolean hostActivity = prompt.b;
        fragment = new BiometricFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putBoolean("host_activity", hostActivity);
        // The host_activity flag taken from prompt.b goes into the fragment's arguments before the
        // fragment is added.
        fragment.c0(fragmentArgs);
        FragmentManager transactionManager = prompt.a;
        a_2 transaction = new a_2(transactionManager);
        transaction.d(0, fragment, "androidx.biometric.BiometricFragment", 1);
        transaction.i(true);
        // x(true) and E() run on the same manager right after the commit, before the new
        // fragment's d0 is read below.
        FragmentManager clientManager = prompt.a;
        clientManager.x(true);
        clientManager.E();
      }

      r_2 viewModel = fragment.d0;
      // Each call replaces any prompt info stored by an earlier call and clears f.
      viewModel.e = promptInfo;
      int sdkInt = Build.VERSION.SDK_INT;
      viewModel.f = null;
      // When i0() is false, j is cleared so that text from an earlier call does not carry over.
      if(fragment.i0())
        fragment.d0.j = fragment.s(R.string.confirm_device_credential_password);
      else
        fragment.d0.j = null;

      Context fragmentContext = fragment.n();
      boolean useFallback = false;
      // useFallback becomes true in two cases. On API 29 it is set when has_fingerprint, has_face
      // and has_iris all resolve to false, and the block is left before the second test. Otherwise
      // it is set when i0() is true and o_2's check with 255 is nonzero. Each getBoolean falls
      // back to the package manager query only when its key is missing from the arguments. For
      // example, on API 28 with i0() false, useFallback stays false.
      checkFallback:
      {
        // On API 29 the fallback is used when no fingerprint, face or iris hardware is reported
        if(sdkInt == 29)
        {
          BaseBundle arguments = fragment.k;
          Context fingerprintContext = fragment.n();
          if(!arguments.getBoolean("has_fingerprint",
            fingerprintContext != null && fingerprintContext.getPackageManager() != null
              && a0_2.a(fingerprintContext.getPackageManager())))
          {
            Context faceContext = fragment.n();
            if(!arguments.getBoolean("has_face",
              sdkInt >= 29 && faceContext != null && faceContext.getPackageManager() != null
                && b0_2.a(faceContext.getPackageManager())))
            {
              Context irisContext = fragment.n();
              if(!arguments.getBoolean("has_iris",
                sdkInt >= 29 && irisContext != null && irisContext.getPackageManager() != null
                  && b0_2.b(irisContext.getPackageManager())))
              {
                useFallback = true;
                break checkFallback;
              }
            }
          }
        }
        if(fragment.i0() && new o_2(new o_2.c(fragmentContext)).a(255) != 0)
          useFallback = true;
      }

      // The three paths are exclusive: the fallback sets m and calls k0. Otherwise, when o is set,
      // an f_2 is posted on e0 with a 600 ms delay, and in every other case p0 runs at once.
      if(useFallback)
      {
        fragment.d0.m = true;
        fragment.k0();
      }
      else if(fragment.d0.o)
      {
        fragment.e0.postDelayed(new BiometricFragment.f_2(fragment), 600L);
      }
      else
      {
        fragment.p0();
      }
    }
  }
}
