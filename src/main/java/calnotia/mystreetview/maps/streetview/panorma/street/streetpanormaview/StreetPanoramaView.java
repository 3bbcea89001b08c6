/*
 * Shows a street-level panorama above a map that carries a draggable pegman marker, and keeps the
 * two in step through the shared fields currentLatLng, latitude, longitude and address. Place
 * search, marker drags and taps on nine sample pictures each write those fields, move the panorama
 * and clear the favourite flag; drags and samples also reverse geocode the new point. The panorama
 * and map arrive through asynchronous callbacks requested in onCreate, so handlers that touch
 * streetViewPanorama, googleMap or marker assume those callbacks have already run. When no
 * panorama exists at a point, the change listener hides the street view and shows the map with a
 * new marker. The favourite button saves or deletes the current place through StreetDbHelper,
 * which is opened in onCreate and closed in onDestroy.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class StreetPanoramaView extends AppCompatActivity implements View.OnClickListener,OnStreetViewPanoramaReadyCallback,StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    private StreetViewPanorama streetViewPanorama;
    /**
     * Starting point for the panorama, and the point where the no-panorama branch places its
     * marker; search, drags and samples overwrite it.
     */
    LatLng currentLatLng=new LatLng(34.069829, -118.2656617);
    private ImageView fullScreenButton;
    private ImageView favouriteButton;
    GoogleMap googleMap;
    boolean panoramaAvailable =true;
    private Marker marker;
    ImageView bestStreetButton;
    /**
     * True while the map layout is shown. The full-screen button toggles it, and the no-panorama
     * branch forces it back to true.
     */
    boolean fullScreenMode =true;
    /**
     * Tracks whether the full-screen button is shown, so its visibility is changed only when the
     * panorama state flips.
     */
    boolean fullScreenButtonVisible=true;
    TextView locationName;
    LatLng initialLatLng;
    /**
     * Label for the current point, set by reverse geocoding or by search. It is stored with a
     * favourite and may be null after a failed lookup.
     */
    String address;
    LinearLayout streetLayout;LinearLayout mapLayout;
    Cursor favouritesCursor;
    /**
     * Whether the current point was favourited on this screen. Every move resets it, so the next
     * favourite tap inserts again instead of deleting.
     */
    boolean favourited=false;
    ImageView exampleImage1;ImageView exampleImage2;
    ImageView exampleImage3;ImageView exampleImage4;
    ImageView exampleImage5;ImageView exampleImage6;ImageView exampleImage7;ImageView exampleImage8;ImageView exampleImage9;
    LatLng selectedLatLng;
    Dialog streetViewDialog;
    Dialog internetDialog;
    StreetDbHelper favouriteStore;
    Context context=this;
    /**
     * Field initializers run in declaration order, so these copies read currentLatLng only because
     * it is declared above them.
     */
    double latitude=currentLatLng.latitude;
    double longitude=currentLatLng.longitude;
    int favouriteAction;
    /**
     * Reverse geocodes a latitude and longitude and shows the first address line
     *
     * @param latitude
     * @param longitude
     */
    public void reverseGeocode(final double latitude, final double longitude) {
        // Get the address for a specified latitude and longitude
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The geocoder can throw IOException when the service is unreachable; the label then keeps
        // its previous text, but address is cleared so no favourite takes the previous place's.
        address=null;
        // getFromLocation is a blocking call, so each caller waits here until the lookup returns
        // or throws.
        try {
            // Get list of addresses, max 1 is fine
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Check if we got any results
            if (addresses != null && addresses.size() > 0) {
                // Get the first address
                Address firstAddress = addresses.get(0);
                // Show its first line to the user
                address=firstAddress.getAddressLine(0);
                locationName.setText(address);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }//end...reverseGeocode

    /**
     * The panorama calls this after each setPosition. A non-null location means imagery was found
     * near the point, and null means none was. The first branch moves the marker to the panorama's
     * actual position, which can differ from the requested one when a search radius was used.
     */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
        if (location != null) {
            // The map may not be ready yet; onMapReady then adds the pegman itself.
            if (marker != null) {
                marker.setPosition(location.position);
            }
            streetLayout.setVisibility(View.VISIBLE);
            favouriteButton.setVisibility(View.VISIBLE);
            panoramaAvailable =true;
            // The button is made visible only when it was hidden before, which keeps
            // fullScreenButtonVisible matching the real view state.
            if(!fullScreenButtonVisible){
                fullScreenButton.setVisibility(View.VISIBLE);
            }
            favouriteButton.setVisibility(View.VISIBLE);
            fullScreenButtonVisible =true;
        } else {
            if(fullScreenButtonVisible){
                fullScreenButton.setVisibility(View.GONE);
            }
            favouriteButton.setVisibility(View.GONE);
            fullScreenButtonVisible=false;
            Toast.makeText(context, "Sorry!!StreetView Not Available.", Toast.LENGTH_SHORT)
                    .show();
            streetLayout.setVisibility(View.GONE);
            panoramaAvailable =false;
            mapLayout.setVisibility(View.VISIBLE);
            // The map was just forced visible, so the flag is reset; the next full-screen tap then
            // hides the map instead of showing it again.
            fullScreenMode =true;
            // Before onMapReady there is no map to put a marker on, and the map callback adds the
            // first marker itself.
            if (googleMap == null) {
                return;
            }
            if(location==null){
                marker.a();}
            // A new pegman is placed at currentLatLng, the point that had no imagery, so the user
            // can drag it to a point nearby.
            marker=googleMap.addMarker(new MarkerOptions()
                    .position(currentLatLng)
                    .a(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                    .a(true));
            // This replaces the drag listener set in onMapReady with one that behaves the same
            // way, so a later drag still repositions the panorama.
            googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void a(Marker marker) {
                }
                @Override
                public void b(Marker marker) {
                }
                @Override
                public void c(Marker marker) {
                    // Copies the marker's position into the shared fields, so a later favourite
                    // stores the dragged point.
                    LatLng position = marker.getPosition();
                    latitude=position.latitude;
                    longitude=position.longitude;
                    currentLatLng=new LatLng(latitude,longitude);
                    Log.d("STREETDRAGEND",String.valueOf(currentLatLng));
                    // A 200 metre radius lets the panorama pick the nearest imagery within that
                    // distance. If there is none, this listener's branch runs again with a null
                    // location.
                    streetViewPanorama.setPosition(currentLatLng, 200);
                    favourited=false;
                    favouriteButton.setImageResource(R.drawable.btn_unfav);
                    reverseGeocode(latitude,longitude);
                }
            });
        }}
    /**
     * Shows a dialog with cancel and settings buttons when InternetChecker reports no connection,
     * and opens the sample picker otherwise. onCreate calls this only after streetViewDialog has
     * been built, because the connected branch shows it.
     */
    public void checkInternetConnection(){
        InternetChecker internetChecker = new InternetChecker(getApplicationContext());
        if (!internetChecker.isConnected()) {
            internetDialog = new Dialog(this);
            internetDialog.setContentView(R.layout.custom_internetconnection);
            internetDialog.show();
            internetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            internetDialog.getWindow().setBackgroundDrawableResource(R.drawable.transdialogbox);
            internetDialog.show();
            // The window's attributes are copied, the width is set to WRAP_CONTENT and the result
            // is written back, so the dialog is only as wide as its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(internetDialog.getWindow().getAttributes());
            Button internetCancel = (Button) internetDialog.findViewById(R.id.internet_cancel);
            Button internetSettings = (Button) internetDialog.findViewById(R.id.internet_settings);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            internetDialog.getWindow().setAttributes(layoutParams);
            internetCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    internetDialog.dismiss();
                }
            });
            internetSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    // The activity finishes after opening system settings, so returning from
                    // settings does not come back to this screen.
                    finish();
                    internetDialog.dismiss();
                }
            });
        } else {
            // With a connection, the sample picker opens at once on start.
            streetViewDialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back always opens FirstScreen and finishes this activity instead of returning to
        // whatever screen was below it.
        startActivity(new Intent(getApplicationContext(),FirstScreen.class));
        finish();
    }
    /**
     * One handler serves the favourite button and the nine sample images, which onCreate registers
     * with this activity; it dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Streetfavourite:
                favouriteAction=1 ;
                // A cursor over every stored row is fetched on each tap and closed after the
                // switch branch, on both the add path and the remove path.
                favouritesCursor=favouriteStore.queryAll();
                if (favourited==false) {
                    try {
                        // Saves the current address and coordinates; a failure only shows a toast
                        // and leaves the place not favourited.
                        favouriteStore.insertStreet(address, latitude, longitude);
                        favouriteButton.setImageResource(R.drawable.btn_fav);
                        Toast.makeText(context, "Added to Favourites", Toast.LENGTH_SHORT)
                                .show();
                        favourited=true;
                    } catch (Exception e) {
                        Toast.makeText(context,"Sorry!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    favouriteButton.setImageResource(R.drawable.btn_unfav);
                    // Removal deletes the row whose id is column 0 of the cursor's last row. This
                    // relies on the favourite just added being last in queryAll's order.
                    favouritesCursor.moveToLast();
                    String rid= favouritesCursor.getString(0);
                    Toast.makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT).show();
                    favouriteStore.deleteRow(rid);
                    favourited=false;
                }
                favouritesCursor.close();
                break;
            // Each sample case moves the panorama, replaces the marker, zooms the camera to level
            // 16, looks up the address, clears the favourite state and closes the dialog.
            case R.id.ex1:
                latitude=35.0545247;
                longitude=135.6696805;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                // Without a radius the panorama looks for imagery at the exact point. The change
                // listener then moves the marker or falls back to the map.
                streetViewPanorama.setPosition(selectedLatLng);
                // Requires onMapReady to have run, because marker and googleMap are only set
                // there.
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            // Same steps as ex1 with another fixed point; the nine cases differ only in their
            // coordinates.
            case R.id.ex2:
                latitude=53.5437527;
                longitude=9.9895097;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng,16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            case R.id.ex3:
                latitude=-13.1640286;
                longitude=-72.5449748;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            case R.id.ex4:
                latitude=47.59525;
                longitude=-122.3316443;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            case R.id.ex5:
                latitude=2.8978918;
                longitude=104.1688049;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            case R.id.ex6:
                latitude=35.901236;
                longitude=14.5128408;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            // Like every sample, its coordinates replace latitude and longitude, so a favourite
            // tapped next stores this point.
            case R.id.ex7:
                latitude=14.1927108;
                longitude=145.2254694;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            case R.id.ex8:
                latitude=37.7292321;
                longitude=-119.6357516;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
            // Last sample. After it, streetViewDialog is dismissed, and bestStreetButton is the
            // way to reopen it.
            case R.id.ex9:
                latitude=46.9246319;
                longitude=-121.502053;
                selectedLatLng=new LatLng(latitude,longitude);
                currentLatLng=selectedLatLng;
                streetViewPanorama.setPosition(selectedLatLng);
                marker.a();
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.b(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                reverseGeocode(latitude,longitude);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                streetViewDialog.dismiss();
                break;
        }
    }
    /**
     * Stores the panorama and registers the change listener before calling setPosition, so the
     * listener also sees the result for the starting point.
     */
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        streetViewPanorama=panorama;
        streetViewPanorama.setOnStreetViewPanoramaChangeListener(StreetPanoramaView.this);
        streetViewPanorama.b(true);
        streetViewPanorama.setPosition(currentLatLng);
    }
    @Override
    protected void onDestroy() {
        // Closes the store opened in onCreate. No favourite taps can follow, because the activity
        // is going away.
        favouriteStore.close();
        super.onDestroy();
    }
    /**
     * Wiring order matters here. The store and the sample dialog are created before
     * checkInternetConnection can show that dialog. The views are looked up before reverseGeocode
     * writes to locationName. The panorama and map are requested last and arrive later through
     * their callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bestStreetButton= (ImageView) findViewById(R.id.beststreet);
        favouriteStore=new StreetDbHelper(this.getApplicationContext());
        favouriteStore.open();
        streetViewDialog =new Dialog(this);
        streetViewDialog.setContentView(R.layout.custom_streetviewdialog);
        streetViewDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        streetViewDialog.getWindow().setBackgroundDrawableResource(R.drawable.transdialogbox);
       bestStreetButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               streetViewDialog.show();
           }
       });

        // These images live in the dialog's own content view, so they are looked up on
        // streetViewDialog and not on the activity.
        exampleImage1= (ImageView)streetViewDialog.findViewById(R.id.ex1);
        exampleImage2= (ImageView)streetViewDialog.findViewById(R.id.ex2);
        exampleImage3= (ImageView)streetViewDialog.findViewById(R.id.ex3);
        exampleImage4= (ImageView)streetViewDialog.findViewById(R.id.ex4);
        exampleImage5= (ImageView)streetViewDialog.findViewById(R.id.ex5);
        exampleImage6= (ImageView)streetViewDialog.findViewById(R.id.ex6);
        exampleImage7= (ImageView)streetViewDialog.findViewById(R.id.ex7);
        exampleImage8= (ImageView)streetViewDialog.findViewById(R.id.ex8);
        exampleImage9= (ImageView)streetViewDialog.findViewById(R.id.ex9);
        exampleImage1.setOnClickListener(this);
        exampleImage2.setOnClickListener(this);
        exampleImage3.setOnClickListener(this);
        exampleImage4.setOnClickListener(this);
        exampleImage5.setOnClickListener(this);
        exampleImage6.setOnClickListener(this);
        exampleImage7.setOnClickListener(this);
        exampleImage8.setOnClickListener(this);
        exampleImage9.setOnClickListener(this);
        checkInternetConnection();
        fullScreenButton= (ImageView) findViewById(R.id.StreetfullScreen);
        favouriteButton = (ImageView) findViewById(R.id.Streetfavourite);
        streetLayout=(LinearLayout)findViewById(R.id.linearstreet);
        locationName=(TextView)findViewById(R.id.streetlocationname);
        // A TextView scrolls as a marquee only while selected, if its layout sets marquee
        // ellipsizing.
        locationName.setSelected(true);
        favouriteButton.setOnClickListener(this);
        mapLayout = (LinearLayout)findViewById(R.id.linearMap);
        // Keeps the starting point, so onMapReady places the first marker there even if
        // currentLatLng has changed by then.
        initialLatLng=currentLatLng;
        reverseGeocode(latitude,longitude);
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.streetplace_autocomplete_fragment);
        autocompleteFragment.b("Enter Location");
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // The search listener uses streetViewPanorama and googleMap directly, so it assumes both
        // asynchronous callbacks have already run.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onError(Status status) {
                Log.i("Error", "An error occurred: " + status);
            }
            @Override
            public void onPlaceSelected(Place place) {
                address= (String) place.a();
                currentLatLng = place.getLatLng();
                latitude=currentLatLng.latitude;
                longitude=currentLatLng.longitude;
                // A 200 metre radius lets the panorama snap to nearby imagery. The marker is not
                // moved here; the change listener moves it once a panorama is found.
                streetViewPanorama.setPosition(currentLatLng,200);
                streetViewPanorama.a(true);
                favourited=false;
                favouriteButton.setImageResource(R.drawable.btn_unfav);
                // newLatLng moves the camera to the chosen place and keeps the current zoom.
                googleMap.a(CameraUpdateFactory.newLatLng(currentLatLng));
                // The label and the marker-click listener are updated only when a location
                // permission is granted; otherwise the address field changes but the label keeps
                // its old text.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.a(false);
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            Toast.makeText(context, "Drag Marker", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    locationName.setText(address);
                    Log.i("Serached ", "Place: " + place.a());
                }
            }
        });
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment)
                        getFragmentManager().findFragmentById(R.id.streetviewpanorama);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
        // Toggles the map: hiding it leaves the panorama on its own, and the button icon shows
        // which mode a tap will switch to.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fullScreenMode) {
                    mapLayout.setVisibility(View.VISIBLE);
                    fullScreenButton.setImageResource(R.drawable.btn_fullscreen);
                    fullScreenMode =true;
                } else {
                    mapLayout.setVisibility(View.GONE);
                    fullScreenButton.setImageResource(R.drawable.btn_halfscreen);
                    fullScreenMode =false;
                }
            }
        });//------end.....fullScreen.setonClick
        mapFragment.getMapAsync(new OnMapReadyCallback(){
            @Override
            public void onMapReady(GoogleMap googleMap1) {
                googleMap=googleMap1;
                // If a panorama change ran before this, its marker update was skipped because
                // marker was null; this first marker goes at initialLatLng.
                marker=googleMap.addMarker(new MarkerOptions()
                        .position(initialLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman))
                        .a(true));
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker drag) {
                        Toast.makeText(context, "Drag Marker", Toast.LENGTH_SHORT).show();
                        // Returning true consumes the click, so the map's default marker-click
                        // handling does not run.
                        return true;}});
                // The camera centres on currentLatLng at zoom level 16, the same level the sample
                // cases use.
                googleMap.b(CameraUpdateFactory.newLatLngZoom(currentLatLng,16));
                googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener(){
                    @Override
                    public void b(Marker marker) { }
                    @Override
                    public void c(Marker marker) {
                        LatLng position = marker.getPosition();
                        latitude=position.latitude;
                        longitude=position.longitude;
                        currentLatLng=new LatLng(latitude,longitude);
                        Log.d("STREETDRAGEND",String.valueOf(currentLatLng));
                        // Same steps as the no-panorama drag listener: move the panorama within
                        // 200 metres, clear the favourite state and relabel.
                        streetViewPanorama.setPosition(currentLatLng,200);
                        favourited=false;
                        favouriteButton.setImageResource(R.drawable.btn_unfav);
                        reverseGeocode(latitude,longitude);
            }
                    @Override
                    public void a(Marker marker) { }
                });}});}}
