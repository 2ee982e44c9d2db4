/*
 * Launcher: a stand-in for the Android host, not a test. It starts MainActivity under Robolectric and is
 * the GPS receiver and the finger on the screen, as the README's Start section tells.
 */
package com.eldelin.speedm;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Exits here, as Robolectric's main thread would keep the JVM alive.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Assigned at the start of run and read by print and shown, so neither may be called before
     * run sets it.
     */
    private MainActivity activity;

    @Test
    public void run() throws IOException {
        // setup takes the activity through create, start and resume, so its GPS listener is
        // registered before the first input line is read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLocationManager gps = shadowOf(activity.getSystemService(LocationManager.class));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        print();
        // Each stdin line is one command, until end of input: kmh, ms, reset, lost, or a speed in
        // m/s followed by an accuracy in metres, as in "3.46 5.7". A blank line or a lone number
        // throws, which fails the run and ends it.
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("kmh")) {
                activity.findViewById(R.id.mode_kmh).performClick();
            } else if (words[0].equals("ms")) {
                activity.findViewById(R.id.mode_ms).performClick();
            } else if (words[0].equals("reset")) {
                activity.findViewById(R.id.reset_button).performClick();
            } else if (words[0].equals("lost")) {
                // Hands a null fix straight to the first registered listener, which setup
                // registered, because simulateLocation needs a real Location; the status then goes
                // back to waiting for a signal.
                gps.getLocationUpdateListeners().get(0).onLocationChanged((Location) null);
            } else {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setSpeed(Float.parseFloat(words[0]));
                location.setAccuracy(Float.parseFloat(words[1]));
                gps.simulateLocation(location);
            }
            // Runs the tasks posted to the main looper, so the click or fix has reached the views
            // before print reads them.
            shadowOf(Looper.getMainLooper()).idle();
            print();
        }
    }

    /**
     * Prints one line per command in the order status | main readout | max | min, each followed by
     * its text colour.
     */
    private void print() {
        System.out.println(shown("", R.id.status_text) + shown(" | ", R.id.main_output)
                + shown(" | max ", R.id.max_speed_out) + shown(" | min ", R.id.min_speed_out));
    }

    private String shown(String label, int id) {
        TextView view = activity.findViewById(id);
        int color = view.getCurrentTextColor();
        // Names the four colours the activity uses. Any other colour prints as eight hex ARGB
        // digits; opaque black, for example, prints as #FF000000.
        String name = color == Color.WHITE ? "white" : color == Color.YELLOW ? "yellow"
                : color == Color.GREEN ? "green" : color == Color.RED ? "red" : String.format("#%08X", color);
        return label + view.getText() + " (" + name + ")";
    }
}
