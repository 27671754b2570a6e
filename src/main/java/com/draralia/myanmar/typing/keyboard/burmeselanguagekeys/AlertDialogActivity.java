/*
 * Hosts one confirmation dialog and nothing else. The activity lives only as long as the dialog
 * does, and on Open it starts the main screen before it goes away.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by Keyboard_DialogReceiver: offers to open the app. Open starts BottomActivity; either
 * answer, or dismissing the dialog, finishes this activity.
 */
public class AlertDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Open the keyboard app?");
        builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(AlertDialogActivity.this, BottomActivity.class));
            }
        });
        // A null listener still dismisses the dialog, and the dismiss listener then finishes the
        // activity.
        builder.setNegativeButton("Cancel", null);
        // Every way of closing the dialog ends here: Open, Cancel and a back press all dismiss it.
        // Finishing in this one place covers all of them, so the empty activity never stays behind
        // the dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.create().show();
    }
}
