package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Launcher: opens Street View once both location permissions are granted.
 */
public class FirstScreen extends AppCompatActivity {
    private static final int LOCATION_REQUEST_CODE = 1;
    PermissionHelper permissionHelper = new PermissionHelper();
    Context context = this;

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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
