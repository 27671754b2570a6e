/*
 * Runs the main screen, where a bottom navigation bar swaps fragments into one frame and two of
 * its tabs hand off to a store page or a share chooser instead. onCreate picks the first fragment
 * from an intent extra and from whether this app's input method is enabled, and the home tab
 * repeats that check on each tap. The field currentFragment carries the choice from onCreate or
 * the listener into the fragment transaction. Back press passes through a stored counter check and
 * then an exit dialog whose buttons finish, dismiss or open the store listing.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1.KeyboardSettingsFragment;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.helpers.FontOverride;

public class BottomActivity extends AppCompatActivity {
    /**
     * Both this field and packageName are reassigned inside isKeyboardEnabled on every call rather
     * than once in onCreate.
     */
    InputMethodManager inputMethodManager;
    AdHelper adHelper;

    String packageName;

    @Override
    public void onBackPressed() {

        // When canShowAd is false the counter is skipped and the exit dialog shows straight away.
        if (adHelper.canShowAd()) {
            SharedPreferences editor1 = getSharedPreferences("counterad", Context.MODE_PRIVATE);


            // An absent or empty counter is stored as "1" and the dialog follows.
            if (editor1.getString("counter", "").equals("")) {
                SharedPreferences.Editor editor = getSharedPreferences("counterad", MODE_PRIVATE).edit();
                editor.putString("counter", String.valueOf(1));
                editor.apply();
            } else {
                SharedPreferences editor2 = getSharedPreferences("counterad", Context.MODE_PRIVATE);

                // A stored value that isn't a decimal integer makes parseInt throw
                // NumberFormatException here.
                int i = Integer.parseInt(editor2.getString("counter", ""));
                // Any stored value other than 1 returns early, so back does nothing and no dialog
                // appears; for 1, the same value is written back and control falls through to the
                // dialog.
                if (i != 1) {

                    return;
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("counterad", MODE_PRIVATE).edit();
                    editor.putString("counter", String.valueOf(1));
                    editor.apply();

                }
            }
        }

        showExitDialog();
    }
    /**
     * Shared between onCreate and the navigation listener; only the home and settings branches
     * assign it before the transaction below runs.
     */
    Fragment currentFragment = null;

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // Home and settings break out of the switch to replace the frame; more, share and any
            // other id return true early, so the shown fragment stays, though returning true still
            // marks the tapped item as selected.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                     // Constructing RateDialog both decides whether to show itself and increments
                     // its stored count, so every home tap advances the count; with limit 15 it
                     // appears when the count before the tap is a multiple of 15.
                     new RateDialog(BottomActivity.this, 15);
                    FontOverride.setDefaultFont(BottomActivity.this,
                            "DEFAULT", "fonts/simpo.ttf");

                    currentFragment = (isKeyboardEnabled()) ? KeyboardSwitchFragment.newInstance() : EnableKeyboardFragment.newInstance();
                    break;

                case R.id.navigation_setting:

 currentFragment = KeyboardSettingsFragment.newInstance();
                    break;

                case R.id.navigation_more:
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                    } catch (ActivityNotFoundException exc) {
                        // Reached when no installed app can handle the view intent for the web
                        // link.
                        Toast.makeText(BottomActivity.this, "Unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    return true;

                case R.id.navigation_share:
                    android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_SEND);

                    i.setType("text/plain");
                    String sAux = "Download New Myanmar Keyboard for free : \n";
                    sAux = sAux + " http://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareBody = sAux;
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject here");
                    i.putExtra(Intent.EXTRA_TEXT, shareBody);


                    startActivity(Intent.createChooser(i, "Sharing Option"));

                    return true;

                default:
                    return true;
            }


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, currentFragment);
            transaction.commit();

            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard);

         adHelper = new AdHelper(this);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        Intent intent = getIntent();
        String val = intent.getStringExtra("val");
        // Any non-null "val" extra, even an empty string, opens settings; otherwise the same
        // enabled check as the home tab chooses the fragment.
        currentFragment = (val != null) ? KeyboardSettingsFragment.newInstance() : (isKeyboardEnabled()) ? KeyboardSwitchFragment.newInstance() : EnableKeyboardFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, currentFragment);
        transaction.commit();
    }


    public boolean isKeyboardEnabled() {
        packageName = getPackageName();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returns true at the first enabled input method whose package equals this app's; an empty
        // list yields false.
        for (InputMethodInfo file : inputMethodManager.getEnabledInputMethodList())
            if (file.getPackageName().equals(packageName)) {

                return true;
            }
        return false;

    }


    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        // Not cancelable, so back or a touch outside can't dismiss it; the user must choose one of
        // the three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new ExitClickListener());
        builder.setNegativeButton("No", new NoOpClickListener());
        builder.setNeutralButton("Rate us", new RateClickListener());

        AlertDialog alert = builder.create();
        alert.show();
    }

    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // No-op
        }
    }

    class RateClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // Tries the market scheme first and falls back to the https store page when no app
                // handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            }

        }
    }


}
