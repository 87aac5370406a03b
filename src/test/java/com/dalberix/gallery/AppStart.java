package com.dalberix.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command runs it. Android's part, played by Robolectric: it starts
 * the manifest's launcher activity, lets the start screen's request and redirect run, and prints the
 * main screen that it lands on, once its first data has arrived.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dalberix.gallery");
        final Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        await(() -> start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        await(() -> false);
        System.out.println("Screen: " + main.getClass().getName());
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Texts: " + texts(main.getWindow().getDecorView()));
    }
}
