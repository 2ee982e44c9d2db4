/*
 * Robolectric tests of MainActivity that check what its text views show, and in what colour, after
 * GPS fixes, unit changes, resets and lost signals. Each test starts from a fresh resumed activity
 * built in open. Fixes are fed through the shadow location manager, and the main looper is idled
 * after each one, so the assertions see the updated views. assertShows checks a view's text and
 * its colour together. assertExtremes applies that check to the max and min readouts.
 */
package com.eldelin.speedm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowLocationManager gps;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        gps = shadowOf(activity.getSystemService(LocationManager.class));
    }

    private void fix(float speed, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        gps.simulateLocation(location);
        // Without idling the looper, the view updates caused by the fix would not have run yet
        // when the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertShows(int id, String text, int color) {
        assertEquals(text, text(id));
        assertEquals(color, ((TextView) activity.findViewById(id)).getCurrentTextColor());
    }

    private void assertExtremes(String max, int maxColor, String min, int minColor) {
        assertShows(R.id.max_speed_out, max, maxColor);
        assertShows(R.id.min_speed_out, min, minColor);
    }

    @Test
    public void opensWaitingForGpsAndAsksForEveryUpdate() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(((RadioButton) activity.findViewById(R.id.mode_kmh)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.mode_ms)).isChecked());
        for (int id : new int[] {R.id.main_output, R.id.max_speed_out, R.id.min_speed_out}) {
            assertEquals("0.0", text(id));
        }
        assertEquals("Reset", text(R.id.reset_button));
        assertShows(R.id.status_text, "Waiting for GPS signal...", Color.RED);
        // Pausing must unregister the listener. Resuming must register exactly one GPS request
        // with a zero interval and a zero minimum distance, so that every fix is delivered.
        controller.pause();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        controller.resume();
        List<LocationRequest> requests = gps.getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(0L, requests.get(0).getIntervalMillis());
        assertEquals(0f, requests.get(0).getMinUpdateDistanceMeters(), 0f);
    }

    @Test
    public void showsAFixInKmhRoundedToOneDecimalWithItsAccuracy() {
        fix(3.46f, 5.7f); // 12.456 km/h
        assertEquals("12.5", text(R.id.main_output));
        // The accuracy of 5.7 m is shown as "5 m", so it is cut down to a whole number rather than
        // rounded.
        assertShows(R.id.status_text, "GPS signal OK!    GPS Accuracy: 5 m", Color.GREEN);
    }

    @Test
    public void holdsOnlyTheMainReadoutBetweenZeroAnd999point9() {
        // 300 m/s × 3.6 = 1080 km/h. The main readout is capped at 999.9, but max keeps 1080.0.
        // Likewise -2 m/s gives -7.2 km/h: the main readout floors at 0.0 while min keeps -7.2.
        fix(300f, 1f);
        assertEquals("999.9", text(R.id.main_output));
        assertEquals("1080.0", text(R.id.max_speed_out));
        fix(-2f, 1f);
        assertEquals("0.0", text(R.id.main_output));
        assertEquals("-7.2", text(R.id.min_speed_out));
    }

    @Test
    public void tracksMaxAndMinAndMarksANewExtremeYellow() {
        // The first fix (10 m/s = 36.0 km/h) sets both max and min and marks both yellow. At 20
        // m/s max becomes 72.0 and min turns white. At 5 m/s min becomes 18.0 while max turns
        // white.
        fix(10f, 1f);
        assertExtremes("36.0", Color.YELLOW, "36.0", Color.YELLOW);
        fix(20f, 1f);
        assertExtremes("72.0", Color.YELLOW, "36.0", Color.WHITE);
        fix(5f, 1f);
        assertExtremes("72.0", Color.WHITE, "18.0", Color.YELLOW);
    }

    @Test
    public void changingTheUnitStartsTheExtremesOver() {
        fix(10f, 1f);
        activity.findViewById(R.id.mode_ms).performClick();
        assertShows(R.id.status_text, "Changing mode to m/s...", Color.YELLOW);
        // In m/s mode the speed is shown as given, 12.0, and both extremes restart from it instead
        // of keeping the earlier 36.0 km/h.
        fix(12f, 1f);
        assertEquals("12.0", text(R.id.main_output));
        assertExtremes("12.0", Color.YELLOW, "12.0", Color.YELLOW);
        activity.findViewById(R.id.mode_kmh).performClick();
        assertShows(R.id.status_text, "Changing mode to km/h...", Color.YELLOW);
        fix(5f, 1f);
        assertExtremes("18.0", Color.YELLOW, "18.0", Color.YELLOW);
    }

    @Test
    public void resetStartsTheExtremesOverWithTheNextFix() {
        fix(20f, 1f);
        fix(10f, 1f);
        activity.findViewById(R.id.reset_button).performClick();
        assertShows(R.id.status_text, "Reseting maximum and minimum values...", Color.RED);
        // Before the reset, max was 72.0 and min 36.0. The first fix after the reset, 15 m/s =
        // 54.0 km/h, becomes both extremes.
        fix(15f, 1f);
        assertExtremes("54.0", Color.YELLOW, "54.0", Color.YELLOW);
    }

    @Test
    public void aNullFixWaitsForGpsAgain() {
        fix(10f, 1f);
        gps.getLocationUpdateListeners().get(0).onLocationChanged((Location) null);
        assertShows(R.id.status_text, "Waiting for GPS signal...", Color.RED);
    }
}
