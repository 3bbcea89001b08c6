/*
 * Stores saved street locations (address plus coordinates) in a single SQLite table. open() must
 * run before deleteRow, insertStreet or queryAll, because they all use the database field that it
 * sets.
 */
package calnotia.mystreetview.maps.streetview.panorma.street.streetpanormaview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StreetDbHelper extends SQLiteOpenHelper {
    SQLiteDatabase database;

    /**
     * Coordinates go into TEXT columns, so SQLite's type affinity stores the doubles from
     * insertStreet as text.
     */
    String createSql = "create table STREET(rowid integer primary key autoincrement," +
            "address text not null," +
            "latitude text not null," +
            "longitude text not null)";

    public StreetDbHelper(Context context) {
        super(context, "Street", null, 1);

    }

    public void open() {
        database = getWritableDatabase();

    }

    public void deleteRow(String rowId) {
        // The row id is passed as a bound argument rather than joined into the SQL string.
        database.delete("STREET", "rowid=?", new String[]{rowId});

    }

    public void insertStreet(String address, double latitude, double longitude) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("address", address);
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        // Throws an SQLException if the insert fails, for example when address is null and breaks
        // its not-null rule.
        database.insertOrThrow("STREET", null, contentValues);

    }

    public Cursor queryAll() {
        // The caller owns the returned cursor and must close it; it holds rowid, address, latitude
        // and longitude for every row.
        return database.rawQuery("select * from STREET", null);

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
