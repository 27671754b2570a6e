/*
 * Opens AlertDialogActivity whenever a broadcast reaches this receiver.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Keyboard_DialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, AlertDialogActivity.class);
        // A receiver's context isn't an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }
}
