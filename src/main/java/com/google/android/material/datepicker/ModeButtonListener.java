/*
 * Starts the activity class stored at index in the launcher's activityClasses array when its
 * button is clicked; each button holds its own index, and an index outside that array throws on
 * the click.
 */
package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import com.melneren.MathGames.MathGamesActivity;

/**
 * Click listener of the launcher's mode buttons (kind 1): starts activityClasses[index].
 */
public final class ModeButtonListener implements View.OnClickListener {
    public final MathGamesActivity activity;
    public final int index;
    public final int kind;

    public ModeButtonListener(MathGamesActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, activity.activityClasses[index]));
    }
}
