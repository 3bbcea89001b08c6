/*
 * Serves as the start screen. The Open Street View button asks PermissionHelper for fine and
 * coarse location and starts StreetPanoramaView only from the onGranted callback; onDenied shows a
 * toast instead. On creation it opens StreetDbHelper and reads every saved row into a list of
 * addresses. It keeps that cursor open so a tap can seek to the tapped row and send its address
 * and parsed coordinates to StreetPanormaHistory. The store and the cursor live as long as the
 * activity. Permission results must be forwarded to the same PermissionHelper instance, so that
 * the callback given at the click can run.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: opens Street View once both location permissions are granted, and lists the saved
 * favourites, each opening its own panorama.
 */
public class FirstScreen extends AppCompatActivity {
    /**
     * Request code that ties the permission result back to this screen's request; PermissionHelper
     * passes a result under any other code to no callback.
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    PermissionHelper permissionHelper = new PermissionHelper();
    Context context = this;
    /**
     * Opened in onCreate and closed in onDestroy, together with favouritesCursor.
     */
    StreetDbHelper favouriteStore;
    /**
     * Must stay open while the list is shown, because item clicks read the tapped row from it.
     */
    Cursor favouritesCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        Button openStreetView = (Button) findViewById(R.id.openstreetview);
        openStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionHelper.requestPermissions(FirstScreen.this, LOCATION_REQUEST_CODE,
                        new PermissionHelper.PermissionRequestCallback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(context, StreetPanoramaView.class));
                            }

                            @Override
                            public void onDenied() {
                                Toast.makeText(context, "Location Permission Denied", Toast.LENGTH_SHORT).show();
                            }
                        },
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        favouriteStore = new StreetDbHelper(getApplicationContext());
        favouriteStore.open();
        // Columns: rowid, address, latitude, longitude; the coordinates are held as text.
        favouritesCursor = favouriteStore.queryAll();
        List<String> addresses = new ArrayList<>();
        // Rows are read once, in cursor order, so list position n is cursor row n; rows inserted
        // later do not appear until the activity is created again.
        while (favouritesCursor.moveToNext()) {
            addresses.add(favouritesCursor.getString(1));
        }
        ListView favouriteList = (ListView) findViewById(R.id.favouritelist);
        favouriteList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresses));
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Seeks the still-open cursor by list position, which works only because the list
                // was filled in cursor order.
                favouritesCursor.moveToPosition(position);
                Intent intent = new Intent(context, StreetPanormaHistory.class);
                intent.putExtra("streetpanorma", favouritesCursor.getString(1));
                // Coordinates are held as text, so they are parsed here; text that is not a number
                // throws NumberFormatException.
                intent.putExtra("streetlati", Double.parseDouble(favouritesCursor.getString(2)));
                intent.putExtra("streetlongi", Double.parseDouble(favouritesCursor.getString(3)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed before the store it came from.
        favouritesCursor.close();
        favouriteStore.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper run the onGranted or onDenied callback registered on the
        // button click.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
