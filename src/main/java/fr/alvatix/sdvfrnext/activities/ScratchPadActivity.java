/*
 * Shows the activity_scratch_pad layout; apart from reporting its screen name to BaseActivity, it
 * adds no logic of its own.
 */
package fr.alvatix.sdvfrnext.activities;

import android.os.Bundle;

import fr.alvatix.sdvfrnext.R;

import unnamed.BaseActivity;

public final class ScratchPadActivity extends BaseActivity {
    @Override
    public final String getScreenName() {
        return "ScratchPadActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_pad);
    }
}
