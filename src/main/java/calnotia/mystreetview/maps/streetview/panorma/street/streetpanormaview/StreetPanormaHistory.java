/*
 * Shows the panorama of one saved place and holds the view there. onCreate reads the coordinates
 * from the intent extras and requests the panorama asynchronously; once it is ready it is pointed
 * at streetLatLng. The change listener snaps back whenever the user moves away.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetPanormaHistory extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback,StreetViewPanorama.OnStreetViewPanoramaChangeListener{
    Context context=this;
    private StreetViewPanorama streetViewPanorama;
    String streetName;
    double latitude;
    double longitude;
    LatLng streetLatLng;
    /**
     * Null until the first panorama location arrives. After that it is the reference point for
     * snapping back.
     */
    LatLng savedPanoramaPosition;
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        // The first panorama found is the saved point's. A move to any other point is sent back to
        // the saved one, and the change caused by that snap-back matches and is left alone.
        if (streetViewPanoramaLocation != null) {
            // The first panorama is the saved point's; a move to any other snaps back to the saved
            // point, so the user cannot walk away; the snap-back's own change is then left alone.
            if (savedPanoramaPosition == null) {
                savedPanoramaPosition = streetViewPanoramaLocation.position;
            } else if (!savedPanoramaPosition.equals(streetViewPanoramaLocation.position)) {
                streetViewPanorama.setPosition(streetLatLng);
            }
        } else {
            Toast.makeText(context, "Sorry!! Somethig Went Wrong", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        streetViewPanorama=panorama;
        streetViewPanorama.setOnStreetViewPanoramaChangeListener(StreetPanormaHistory.this);
        streetViewPanorama.b(true);
        // The panorama callback is requested before the extras are read, but it runs after
        // onCreate returns, so streetLatLng is set by then.
        streetViewPanorama.setPosition(streetLatLng);
    }
    @Override
    public void onBackPressed() {
        streetName="";
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_panorma_history);
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment)
                        getFragmentManager().findFragmentById(R.id.streetviewpanoramahistory);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
        streetName = getIntent().getStringExtra("streetpanorma");
        Bundle bundle=getIntent().getExtras();
        // getDouble returns 0.0 when an extra is missing, so a missing coordinate becomes zero.
        latitude=bundle.getDouble("streetlati");
        longitude=bundle.getDouble("streetlongi");
        streetLatLng =new LatLng(latitude,longitude);
        Log.d("STREETADDRESS",String.valueOf(streetLatLng));
    }
}
