// Stand-in for NewbieGuide (com.app.hubert.guide): entry point of the guide overlay.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {
    /** SharedPreferences file holding, per label, how many times the guide was shown (int key = label). */
    public static final String PREFS = "NewbieGuide";

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
