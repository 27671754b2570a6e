/*
 * Lists seven key sounds and records the user's pick through KeyboardPreferences. A tap on a row
 * reaches onClick, which stores that row's mp3 file name, shows a toast and finishes. A release
 * over the row's right-hand icon is taken instead by that row's touch listener. That listener
 * plays the matching raw resource and consumes the event, so a preview neither saves nor closes.
 * onCreate also starts loading an interstitial that Back and Up show before leaving. It posts the
 * banner setup until the container is laid out, and the banner is then paused, resumed and
 * destroyed along with the activity.
 */
package com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.KhmerKeyboard1;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.R;
import com.draralia.myanmar.typing.keyboard.burmeselanguagekeys.common.ClickAction;

/**
 * Acting as its own click listener lets one onClick handle all seven rows, told apart by view id.
 */
public class Keyboard_SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    AdView bannerAd;
    private FrameLayout soundContainer;


    /**
     * Assigned in onCreate, before Back or Up can be pressed, so onBackPressed reads it without a
     * null check.
     */
    InterstitialAd interstitialAd = null;

    KeyboardPreferences soundPreferences;

    /**
     * Each of these rows needs a right-hand compound drawable, because its touch listener reads
     * index 2 of getCompoundDrawables without checking it.
     */
    TextView androidText, hardText, iphoneText, samsungText, typewriterText, waterText, woodText;

    /**
     * Converts the container width from pixels to dp by dividing by the density and truncating.
     * For example, 1440 px at density 3.5 is 411.4, passed as 411. A width of 0 means the
     * container has not been laid out yet, so the full screen width is used instead.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = soundContainer.getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    /**
     * A fresh AdView replaces whatever the container holds, so repeated calls never stack banners.
     * Its size is set before loadAd, because an AdView needs a size before it can load.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.banner_id));
        soundContainer.removeAllViews();
        soundContainer.addView(this.bannerAd);
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed first on both paths, whether the interstitial shows or the
        // activity closes at once.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // With an interstitial ready, the activity stays open while the ad shows and finishes from
        // onAdClosed; otherwise Back behaves as usual.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the row is identified.
        ClickAction.perform(this);
        // An id outside these seven cases stores nothing, but the toast and finish below still
        // run.
        switch (v.getId()) {
            case R.id.text_android:
                // The stored value is a bare file name, read back through getSoundName.
                this.soundPreferences.setSoundName("android.mp3");
                break;
            case R.id.text_hard:
                this.soundPreferences.setSoundName("hard.mp3");
                break;
            case R.id.text_iphone:
                this.soundPreferences.setSoundName("iphone.mp3");
                break;
            case R.id.text_samsung:
                this.soundPreferences.setSoundName("samsung.mp3");
                break;
            case R.id.text_typewriter:
                this.soundPreferences.setSoundName("typewriter.mp3");
                break;
            case R.id.text_water:
                this.soundPreferences.setSoundName("water.mp3");
                break;
            case R.id.text_wood:
                this.soundPreferences.setSoundName("wood.mp3");
                break;
        }
        Toast.makeText(this, "Key sound has been updated", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard_activity_sound_settings);

        // Loading starts here so the ad has the whole visit to become ready before Back checks
        // isLoaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstial_Add));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        soundContainer = (FrameLayout) findViewById(R.id.soundViewContainer);
        // Posting defers the banner until after the first layout pass, when the container usually
        // has its real width for createAdSize.
        this.soundContainer.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          loadBannerAd();
                                      }
                                  }
        );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created before the rows get their listeners, so onClick always finds it set.
        this.soundPreferences = new KeyboardPreferences(this);
        this.samsungText = findViewById(R.id.text_samsung);
        this.androidText = findViewById(R.id.text_android);
        this.iphoneText = findViewById(R.id.text_iphone);
        this.woodText = findViewById(R.id.text_wood);
        this.waterText = findViewById(R.id.text_water);
        this.hardText = findViewById(R.id.text_hard);
        this.typewriterText = findViewById(R.id.text_typewriter);
        this.samsungText.setOnClickListener(this);
        this.androidText.setOnClickListener(this);
        this.iphoneText.setOnClickListener(this);
        this.woodText.setOnClickListener(this);
        this.waterText.setOnClickListener(this);
        this.hardText.setOnClickListener(this);
        this.typewriterText.setOnClickListener(this);
        // A tap released over the right-hand drawable plays a preview of the sound
        this.samsungText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The preview decision is made on release, not on touch down.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getRawX is in screen coordinates and getRight is in the parent's, so the
                    // test assumes the parent starts at the left screen edge. Example: for a row
                    // whose right edge is at 1000 px with a 64 px wide end icon, releases at x 936
                    // or more trigger the preview.
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.samsungText.getRight() - Keyboard_SoundSettingsActivity.this.samsungText.getCompoundDrawables()[2].getBounds().width()) {
                        // A new MediaPlayer is created for every preview and released when it
                        // finishes.
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.samsung);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        // Returning true consumes the release, so the view's own click handling is
                        // skipped and onClick neither saves the sound nor closes the screen.
                        return true;
                    }
                }
                // Anything else, including releases left of the icon, falls through to normal
                // handling, which fires onClick. Returning false on touch down as well is what
                // lets the view later recognise the tap as a click.
                return false;
            }
        });
        // The six listeners below repeat the samsung pattern, each with its own row and raw
        // resource.
        this.androidText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.androidText.getRight() - Keyboard_SoundSettingsActivity.this.androidText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.android);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
        this.iphoneText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.iphoneText.getRight() - Keyboard_SoundSettingsActivity.this.iphoneText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.iphone);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
        this.woodText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.woodText.getRight() - Keyboard_SoundSettingsActivity.this.woodText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.wood);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
        this.waterText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.waterText.getRight() - Keyboard_SoundSettingsActivity.this.waterText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.water);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
        this.hardText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.hardText.getRight() - Keyboard_SoundSettingsActivity.this.hardText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.hard);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
        this.typewriterText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= Keyboard_SoundSettingsActivity.this.typewriterText.getRight() - Keyboard_SoundSettingsActivity.this.typewriterText.getCompoundDrawables()[2].getBounds().width()) {
                        MediaPlayer sound = MediaPlayer.create(Keyboard_SoundSettingsActivity.this, R.raw.typewriter);
                        sound.setOnCompletionListener(MediaPlayer::release);
                        sound.start();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources; onBackPressed may already have destroyed it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled exactly like Back, including the interstitial check.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            // Banner refreshing is paused while the activity is in the background and resumed in
            // onResume.
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
    }
}
