/*
 * A SQLiteOpenHelper that owns one table of OTS rows, with every column stored as TEXT beside an
 * autoincrement key. onCreate builds the table the first time the database is opened. onUpgrade
 * drops the table with all its rows and rebuilds it when the version number rises. Add_OtsList
 * writes one row per call through a writable handle.
 */
package syretro.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local SQLite store of the OTS rows that GoOffline downloads.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "otsOffline";
    /**
     * Raising this number makes onUpgrade run, and it deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_OTS = "OTSList";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MarketCategoryID TEXT,"
                + " ChannelID TEXT, TransmissionID TEXT, OTS TEXT, WeekID TEXT, WeekName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OTS);
        onCreate(db);
    }

    /**
     * Each call appends a new row and nothing checks for duplicates, so adding the same row twice
     * stores it twice.
     */
    public void Add_OtsList(OtsList row) {
        ContentValues values = new ContentValues();
        values.put("MarketCategoryID", row.getMarketCategoryID());
        values.put("ChannelID", row.getChannelID());
        values.put("TransmissionID", row.getTransmissionID());
        values.put("OTS", row.getOTS());
        values.put("WeekID", row.getWeekID());
        values.put("WeekName", row.getWeekName());
        getWritableDatabase().insert(TABLE_OTS, null, values);
    }
}
