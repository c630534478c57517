/*
 * Stand-in for Firebase Dynamic Links (not runnable here: its component registrar comes from a library
 * manifest that isn't merged, and short links are resolved by Google's servers). A link reaches the app
 * only as the intent's own data: an intent with no data holds no dynamic link.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) return Tasks.forResult(null);
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
