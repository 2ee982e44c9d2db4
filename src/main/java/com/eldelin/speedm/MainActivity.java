/*
 * Shows the GPS-reported speed in km/h or m/s, with the highest and lowest speeds seen since the
 * last reset or unit change. onCreate binds the views and wires three buttons that change the
 * shared fields displayMode, maxSpeed and minSpeed. MyLocationListener reads those fields on each
 * fix, converts and rounds the speed, updates the extremes and writes all three readouts. Location
 * updates are requested in onCreate and onResume and removed in onPause. The sensor callbacks do
 * nothing.
 */
package com.eldelin.speedm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity implements SensorEventListener {
    private SensorManager sensorManager;
    private LocationManager locationManager;

    /**
     * The inner listener shares this activity's fields, so every fix reads the mode and extremes
     * that the buttons set.
     */
    private LocationListener locationListener = new MyLocationListener();

    private Button kmh;
    private Button ms;
    private TextView mainOut;
    private TextView maxOut;
    private TextView minOut;
    private Button reset;
    private TextView status;

    /**
     * Starting values for the extremes: min starts at 999, so the first slower fix replaces it;
     * max starts at 0, so any positive fix replaces it.
     */
    private final double MIN_SPEED = 999f;
    private final double MAX_SPEED = 0f;
    /**
     * Holds the latest speed in the current display unit, rounded to one decimal.
     */
    private double speed = 0f;
    private double maxSpeed = MAX_SPEED;
    private double minSpeed = MIN_SPEED;

    private final int DISPLAY_MODE_KMH = 0;
    private final int DISPLAY_MODE_MS = 1;
    /**
     * Read on every fix to decide whether metres per second are multiplied by 3.6.
     */
    private int displayMode = DISPLAY_MODE_KMH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Init. values:
        kmh = findViewById(R.id.mode_kmh);
        ms = findViewById(R.id.mode_ms);
        mainOut = findViewById(R.id.main_output);
        maxOut = findViewById(R.id.max_speed_out);
        minOut = findViewById(R.id.min_speed_out);
        reset = findViewById(R.id.reset_button);
        status = findViewById(R.id.status_text);
        mainOut.setText("0.0");
        maxOut.setText("0.0");
        minOut.setText("0.0");
        status.setTextColor(Color.RED);
        status.setText("Waiting for GPS signal...");

        // Only the stored extremes are reset; the labels keep their old text until the next fix
        // rewrites them.
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                status.setTextColor(Color.RED);
                status.setText("Reseting maximum and minimum values...");
                maxSpeed = MAX_SPEED;
                minSpeed = MIN_SPEED;
            }
        });

        // Changing unit also resets the extremes, since values recorded in the other unit would
        // not compare with new ones.
        kmh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                status.setTextColor(Color.YELLOW);
                status.setText("Changing mode to km/h...");
                displayMode = DISPLAY_MODE_KMH;
                maxSpeed = MAX_SPEED;
                minSpeed = MIN_SPEED;
            }
        });

        ms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                status.setTextColor(Color.YELLOW);
                status.setText("Changing mode to m/s...");
                displayMode = DISPLAY_MODE_MS;
                maxSpeed = MAX_SPEED;
                minSpeed = MIN_SPEED;
            }
        });

        // Initialize the location fields
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // A minimum time and distance of zero ask for every fix the provider produces.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);

        // Get an instance of the SensorManager
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listener again after onPause removed it.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops GPS updates while the activity is not in the foreground.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing...
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        // do nothing...
    }

    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Location.getSpeed reports metres per second.
                speed = location.getSpeed();
                status.setTextColor(Color.GREEN);
                status.setText("GPS signal OK!    GPS Accuracy: " + (int)location.getAccuracy() + " m");
                if (displayMode == DISPLAY_MODE_KMH) {
                    // For example, 12.34 m/s × 3.6 = 44.424 km/h.
                    speed = speed * 3.6;
                }
                // Rounds to one decimal: 44.424 × 10 = 444.24, which rounds to 444, and 444 / 10 =
                // 44.4.
                speed = Math.round(speed * 10.0d) / 10.0d;

                if (speed > maxSpeed) {
                    maxSpeed = speed;
                    // Yellow marks a readout that this fix set as a new extreme; white means it is
                    // unchanged.
                    maxOut.setTextColor(Color.YELLOW);
                } else {
                    maxOut.setTextColor(Color.WHITE);
                }
                if (speed < minSpeed) {
                    minSpeed = speed;
                    minOut.setTextColor(Color.YELLOW);
                } else {
                    minOut.setTextColor(Color.WHITE);
                }

                // Keeps the main readout within the range 0.0 to 999.9.
                if (speed > 999.9d) {
                    speed = 999.9d;
                }
                if (speed < 0f) {
                    speed = 0f;
                }

                // Concatenating with "" formats through Double.toString, so a whole number such as
                // 5 shows as "5.0".
                mainOut.setText(speed + "");
                maxOut.setText(maxSpeed + "");
                minOut.setText(minSpeed + "");
            } else {
                // A null location leaves every readout unchanged and only restores the waiting
                // message.
                status.setTextColor(Color.RED);
                status.setText("Waiting for GPS signal...");
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            // do nothing...
        }

        @Override
        public void onProviderDisabled(String s) {
            // do nothing...
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            // do nothing...
        }
    }
}
