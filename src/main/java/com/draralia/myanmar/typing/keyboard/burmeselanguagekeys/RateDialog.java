/*
 * Shows a rate prompt every limit-th time it is constructed, until the user has chosen to rate.
 * The constructor reads the count and rated flag from RatePreferences, shows itself when due, then
 * increments the count. onCreate builds the view on first show, and onClick handles the two
 * buttons.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers.RatePreferences;

public class RateDialog extends Dialog implements View.OnClickListener {
    private static String TAG = RateDialog.class.getName();

    private static String titleText = "Enjoying Our Keyboard?";
    private static String messageText = "Please Take a Moment To Rate Us On The Play Store";

    private static String rateNowText = "Rate Now";
    private static String notNowText = "Not Now";


    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;
    Context context;
    RatePreferences ratePreferences;



    public RateDialog(Context context, int limit) {
        super(context);

        this.context = context;
        ratePreferences = new RatePreferences(context);
        // With limit 15, counts 0, 15 and 30 show the dialog and counts 1 to 14 don't; limit must
        // be nonzero, since zero makes % throw ArithmeticException.
        if ((ratePreferences.getCount() % limit == 0) && !ratePreferences.isRated()) {
            try {
                // Any exception from show is logged and swallowed, and the count still increments
                // below.
                show();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs whether or not the dialog showed, so every construction counts.
        ratePreferences.increment();

    }

    @Override
    public void onClick(View v) {
        try {
            // A context that isn't an Activity makes the casts throw ClassCastException, which the
            // outer catch logs.
            switch (v.getId()) {
                case R.id.btn_positive:
                    try {

                        ((Activity) context).startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + ((Activity) context).getPackageName())));


                    } catch (ActivityNotFoundException exc) {
                        Toast.makeText(((Activity) context), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    // Marked rated even when no store app was found, so the prompt won't show
                    // again.
                    if (ratePreferences != null) {
                        ratePreferences.setRated(true);
                    }
                    cancel();
                    break;
                case R.id.btn_negative:
                    // Not Now leaves the rated flag clear, so the prompt returns at the next
                    // multiple of limit.
                    cancel();
                    break;


            }

        } catch (RuntimeException ex) {
            Log.d(TAG, ex.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features can't be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.khmerkeyboard_fragment_review_dialog);
        titleView = findViewById(R.id.text_title);
        messageView = findViewById(R.id.text_msg);
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);
        titleView.setText(titleText);
        messageView.setText(messageText);
        positiveButton.setText(rateNowText);
        negativeButton.setText(notNowText);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }
}
