/*
 * Shows a splash layout with the action bar hidden, then a background thread waits and opens
 * LandingPage, finishing the splash so back does not return to it.
 */
package com.Dordevex.Mode.Night;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.Dordevex.Mode.Night.Mode.ForInstagram.ForWhatsApp.ForFacebook.R;

public class SplashActivity extends AppCompatActivity {
    public void scheduleLandingPage() {
        // A plain thread keeps the sleep off the main thread; startActivity and finish are then
        // called from this thread.
        new Thread() {
            public void run() {
                // With a 2000 limit and 4000 steps, the loop sleeps once, about four seconds, then
                // exits at waited = 4000.
                int waited = 0;
                int minimumWait = 2000;
                try {
                    while (minimumWait > waited) {
                        sleep(4000);
                        waited += 4000;
                    }
                } catch (InterruptedException e) {
                    e.toString();
                } finally {
                    // Being in finally, the landing page opens and the splash closes even if the
                    // sleep is interrupted.
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), LandingPage.class));
                    SplashActivity.this.finish();
                }

            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_splash);
        scheduleLandingPage();
    }

}
