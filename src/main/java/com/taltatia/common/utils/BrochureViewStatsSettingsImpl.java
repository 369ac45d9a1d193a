/*
 * Records brochure views in a SQLite table "brochures", one row per brochure and publisher, with a
 * view counter in "cont". Publisher ids go to a separate "brochurePublishers" table. Each method
 * gets a database from the shared helper, using writable access for writes and readable access for
 * reads. It closes every cursor it opens. Dates are stored as text in one fixed pattern, and
 * getJavaDate turns them back into Date objects when rows are read. dropDb clears both tables and
 * closes the database.
 */
package com.taltatia.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taltatia.common.brochures.ReadBrochureStatsDbHelper;
import com.taltatia.common.cards.BrochureCardCollection;
import com.taltatia.common.network.model.Brochure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class BrochureViewStatsSettingsImpl implements BrochureViewStatsSettings {

    /**
     * Created once in the constructor; every method asks it for a database per call instead of
     * holding one.
     */
    private ReadBrochureStatsDbHelper mDbHelper;
    /**
     * The pattern is fixed-width and zero-padded with the largest unit first, so comparing stored
     * dates as text matches time order, which the date filter in getReadBrochures relies on.
     */
    private static final String SIMPLEDATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    @Inject
    public BrochureViewStatsSettingsImpl(Context context) {
        mDbHelper = new ReadBrochureStatsDbHelper(context);
    }

    /**
     * A null date becomes an empty string, not null.
     */
    private static String getSQLDate(Date date){
        if(date == null){
            return "";
        } else {
            SimpleDateFormat sdfToDate = new SimpleDateFormat(SIMPLEDATEFORMAT, Locale.US);
            return sdfToDate.format(date);
        }
    }

    /**
     * Returns null for empty or unparseable text. Parse errors are swallowed, so a bad stored date
     * gives a view entry with a null date instead of an exception.
     */
    private static Date getJavaDate(String dateString){
        Date date = null;
        if(!TextUtils.isEmpty(dateString)){
            SimpleDateFormat sdfToDate = new SimpleDateFormat(SIMPLEDATEFORMAT, Locale.US);
            try {
                date = sdfToDate.parse(dateString);
            } catch (ParseException e) {
                //Do nothing
            }
        }
        return date;
    }



    @Override
    public boolean shouldDisplayReadStateInCard(){
        return true;
    }

    @Override
    public int getSQLBoolean(boolean booleanValue){
        return booleanValue ? 1 : 0;
    }

    @Override
    public boolean getJavaBoolean(int value){
        // Only exactly 1 maps to true; 0, 2 or -1 all give false.
        return (value==1);
    }

    @Override
    public void insertPublisher(long publisherId){
        // With CONFLICT_IGNORE, a row that would break a table constraint is skipped silently
        // instead of raising an error.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues cV = new ContentValues();
        cV.put("publisher_id", publisherId);
        // Write this entry to the table
        db.insertWithOnConflict("brochurePublishers", null, cV, SQLiteDatabase.CONFLICT_IGNORE);
    }

    @Override
    public void insertReadBrochures(List<BrochureViewEntry> brochureViews){
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLEDATEFORMAT, Locale.US);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        if(db != null) {
            // If anything throws before setTransactionSuccessful, endTransaction in the finally
            // block rolls the batch back, so none of the list is stored.
            db.beginTransaction();
            try {
                // Each entry becomes a new row with cont 1 and its own date, whether or not rows
                // for that brochure already exist. This differs from insertReadBrochure, which
                // merges.
                for(BrochureViewEntry brochureViewEntry: brochureViews) {
                    ContentValues cV = new ContentValues();
                    cV.put("brochure_id", brochureViewEntry.getBrochureId());
                    cV.put("publisher_id", brochureViewEntry.getPublisherId());
                    cV.put("date", dateFormat.format(brochureViewEntry.getDate()));
                    cV.put("cont", 1);
                    // new value always inserted
                    db.insert("brochures", null, cV);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void insertReadBrochure(BrochureViewEntry brochureView){
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLEDATEFORMAT, Locale.US);
        // The stored date is the current time; the date held in brochureView is not used here.
        Date dateNow = new Date();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        if(db!=null) {
            String selection = "brochure_id = ?"
                    + " AND "
                    + "publisher_id = ?";

            // Specify arguments in placeholder order.
            String[] selectionArgs = {String.valueOf(brochureView.getBrochureId()), String.valueOf(brochureView.getPublisherId())};

            ContentValues cV = new ContentValues();
            cV.put("brochure_id", brochureView.getBrochureId());
            cV.put("publisher_id", brochureView.getPublisherId());
            cV.put("date", dateFormat.format(dateNow));

            Cursor c = db.query(
                    "brochures",
                    new String[] { "cont" },
                    selection,
                    selectionArgs,
                    null, null, null);

            // Example: an existing row with cont 2 is rewritten with cont 3 and the current date.
            // The counter comes from the first matching row, and the update sets that value on
            // every row matching both ids.
            if (c.getCount() > 0) {
                // A brochure view already exists for this brochure. So update it.
                c.moveToFirst();
                int counter = c.getInt(c.getColumnIndex("cont"));
                counter = counter + 1;
                cV.put("cont", counter);
                db.update("brochures", cV, selection, selectionArgs);
            } else {
                // A brochure view not yet exists for this brochure. So insert it.
                cV.put("cont", 1);
                db.insert("brochures", null, cV);
            }
            c.close();
        }
    }

    @Override
    public boolean isReadBrochure(long id){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        if(db != null){
            String selection = "brochure_id = ?";

            // Specify arguments in placeholder order.
            String[] selectionArgs = { String.valueOf(id) };

            Cursor c = db.query(
                    "brochures",
                    new String[] { "cont" },
                    selection,
                    selectionArgs,
                    null, null, null);
            // Only the first matching row's counter is checked. A brochure counts as read when
            // that counter is above zero.
            if(c.getCount()>0){
                c.moveToFirst();
                int counter = c.getInt(c.getColumnIndex("cont"));
                c.close();

                return counter > 0;
            } else {
                c.close();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isReadBrochure(Brochure brochure){
        // A null brochure returns false without touching the database.
        return brochure != null && isReadBrochure(brochure.getId());
    }

    @Override
    public List<Boolean> areReadBrochures(BrochureCardCollection brochureCardCollection){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Builds one "brochure_id=?" term per card, joined by OR. For three cards this gives
        // "brochure_id=? OR brochure_id=? OR brochure_id=?", with the ids bound in the same order.
        StringBuilder selectionString = new StringBuilder();
        String selectionArgs[] = new String[brochureCardCollection.size()];
        List<Boolean> readBrochures = new ArrayList<>(brochureCardCollection.size());
        for(int i = 0; i < brochureCardCollection.size() ; i++){
            selectionArgs[i] = String.valueOf(brochureCardCollection.getBrochure(i).getId());
            selectionString.append("brochure_id");
            selectionString.append("=?");
            if(i != brochureCardCollection.size() -1 ){
                selectionString.append(" OR ");
            }
        }

        Cursor c = db.query(
                "brochures",
                new String[] { "brochure_id",
                               "cont"},
                selectionString.toString(),
                selectionArgs,
                null, null, null);

        Map<Long, Boolean> brochureReadMap = new HashMap<>();
        if(c.moveToFirst())
        {
            do
            {
                long brochureId = c.getLong(c.getColumnIndex("brochure_id"));
                int counter = c.getInt(c.getColumnIndex("cont"));
                // If several rows share a brochure id, the last row read decides that id's value.
                brochureReadMap.put(brochureId , counter > 0);
            }
            while (c.moveToNext());
        }

        // The list follows the collection's order and size. Ids with no row become false, and
        // repeated ids get the same value.
        for(int i = 0; i < brochureCardCollection.size() ; i++){
            Long brochureId = brochureCardCollection.getBrochure(i).getId();
            readBrochures.add(brochureReadMap.get(brochureId) != null ? brochureReadMap.get(brochureId) : false);
        }

        c.close();

        return readBrochures;
    }

    @Override
    public Map<Long, Boolean> areReadBrochures(Set<Long> brochureIds){
        // An empty set returns early, so the query never runs with an empty WHERE clause.
        if(brochureIds.isEmpty()){
            return new HashMap<>();
        }
        String[] params = new String[brochureIds.size()];
        StringBuilder whereString = new StringBuilder();
        int index = 0;
        for(Long id: brochureIds){
            params[index] = id.toString();
            whereString.append("brochure_id").append("=?");
            // Comparing the running index with size minus one leaves no OR after the last term.
            if(index != brochureIds.size()-1){
                whereString.append(" OR ");
            }
            ++index;
        }

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor c = db.query("brochures",
                new String[]{"brochure_id",
                        "cont"},
                whereString.toString(),
                params,
                null,
                null,
                null);


        // Only ids found in the table become keys. Callers must treat a missing key as unread,
        // because absent ids are not filled in with false.
        Map<Long, Boolean> outMap = new HashMap<>(brochureIds.size());

        if(c.moveToFirst()) {
            do {
                long brochureId = c.getLong(c.getColumnIndex("brochure_id"));
                int counter = c.getInt(c.getColumnIndex("cont"));
                outMap.put(brochureId, counter > 0);
            } while (c.moveToNext());
        }

        c.close();

        return outMap;
    }

    @Override
    public List<BrochureViewEntry> getReadBrochures(Long brochureId, Integer publisherId, Date filterDate){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        // The cont >= 1 condition comes only with an id filter. If both ids are null, the query is
        // limited only by the date filter, or returns every row when filterDate is null too.
        if( brochureId != null && publisherId != null ){
            selection =  "brochure_id = ?"
                    + " AND "
                    + "publisher_id = ?"
                    + " AND "
                    + "cont >= 1";
            selectionArgs = new String[] {String.valueOf(brochureId), String.valueOf(publisherId)};
        } else if (brochureId != null){
            selection =  "brochure_id = ?"
                    + " AND "
                    + "cont >= 1";
            selectionArgs = new String[] {String.valueOf(brochureId)};
        } else if (publisherId != null){
            selection =  "publisher_id = ?"
                    + " AND "
                    + "cont >= 1";
            selectionArgs = new String[] {String.valueOf(publisherId)};
        }

        if(filterDate != null) {
            // The date is compared as quoted text in the stored pattern; this clause has no bound
            // argument, so selectionArgs stays as built above.
            String dateSelection = "date >= '" + getSQLDate(filterDate) + "'";
            selection = selection == null ? dateSelection : selection + " AND " + dateSelection;
        }

        Cursor c;
        List<BrochureViewEntry> readBrochure = new ArrayList<>();

        if(db != null) {
            c = db.query(
                    "brochures",
                    new String[]{"brochure_id",
                            "publisher_id",
                            "date"},
                    selection,
                    selectionArgs,
                    null, null, null);

            // Rows become BrochureViewEntry objects; cont is not selected, so entries carry no
            // counter.
            readBrochure = getBrochureFromCursor(c);

            c.close();
        }
        return readBrochure;
    }

    @Override
    public List<Long> getReadBrochureIds(){
        List<Long> idList = new ArrayList<>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        if(db != null) {
            Cursor cursor = null;

            try {
                // DISTINCT lists each brochure once, even when it has rows for several publishers
                // or repeated rows from batch inserts.
                String selectBrochureQuery = "SELECT DISTINCT brochure_id FROM brochures";

                cursor = db.rawQuery(selectBrochureQuery, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        idList.add(cursor.getLong(cursor.getColumnIndex("brochure_id")));
                        cursor.moveToNext();
                    }
                }
            } finally { // in case of crash
                // The finally block closes the cursor even if reading throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return idList;
    }


    @Override
    public void dropDb(){
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if(db != null) {
            db.beginTransaction();
            try{
                db.delete("brochures",
                        null,
                        null);

                db.delete("brochurePublishers",
                        null,
                        null);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                // The database is closed after the transaction ends; later methods request it from
                // the helper again on each call.
                db.close();
            }
        }
    }

    /**
     * Reads the brochure id as a long and the publisher id with getInt. The date goes through
     * getJavaDate, so a row with an unparseable date yields a null date.
     */
    private List<BrochureViewEntry> getBrochureFromCursor(Cursor c ){
        List<BrochureViewEntry> list = new ArrayList<>();

        if(c.moveToFirst()){
            do {
                BrochureViewEntry brochure = new BrochureViewEntry();
                brochure.setBrochureId(c.getLong(c.getColumnIndex("brochure_id")));
                brochure.setPublisherId(c.getInt(c.getColumnIndex("publisher_id")));
                brochure.setDate(getJavaDate(c.getString(c.getColumnIndex("date"))));

                list.add(brochure);
            } while (c.moveToNext());
        }
        return list;
    }
}
