package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status, the outcome handed to PlaceSelectionListener.onError.
 */
public class Status {
}
