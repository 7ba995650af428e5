/*
 * Stores viewed goods in one SQLite table keyed by goods_id, through a shared helper tied to the
 * application context. addHistory inserts with replace-on-conflict, so viewing a goods again
 * overwrites its row and its current value. getHistory returns at most 20 rows, highest current
 * first, and clear empties the table. All three methods are synchronized on the single instance.
 */
package com.lordenor.qwapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordenor.qwapp.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史: the goods whose detail the user opened, newest first; each goods once, at the time it
 * was last viewed.
 */
public class BrowserHistoryDb extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    /** 浏览历史最多显示20条 */
    private static final int MAX = 20;
    /**
     * Replaced only when getInstance sees a different application context.
     */
    private static BrowserHistoryDb instance;
    private final Context context;

    private BrowserHistoryDb(Context context) {
        super(context, "browser_history.db", null, 1);
        // Always the application context, since getInstance is the only caller, so the helper
        // never holds an activity.
        this.context = context;
    }

    public static synchronized BrowserHistoryDb getInstance(Context context) {
        // The check compares against the application context, so calls from different activities
        // share one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BrowserHistoryDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // goods_id as PRIMARY KEY is what lets CONFLICT_REPLACE keep one row per goods.
        db.execSQL("CREATE TABLE " + TABLE + " (goods_id TEXT PRIMARY KEY, goods_name TEXT, app_price TEXT, img_url TEXT,"
                + " sold_num TEXT, comment_count TEXT, current INTEGER)");
    }

    /**
     * Nothing runs on upgrade; the table keeps its version-1 columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addHistory(HistoryEntity entity) {
        ContentValues values = new ContentValues();
        values.put("goods_id", entity.goods_id);
        values.put("goods_name", entity.goods_name);
        values.put("app_price", entity.app_price);
        values.put("img_url", entity.img_url);
        values.put("sold_num", entity.sold_num);
        values.put("comment_count", entity.comment_count);
        values.put("current", entity.current);
        // Example: A stored with current 100, B with 200, then A again with 300 leaves rows A(300)
        // and B(200), and getHistory returns [A, B].
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<HistoryEntity> getHistory() {
        List<HistoryEntity> list = new ArrayList<>();
        // MAX limits the query, not the table: older rows stay stored but are not returned.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "current DESC", String.valueOf(MAX));
        try {
            while (cursor.moveToNext()) {
                HistoryEntity entity = new HistoryEntity();
                entity.goods_id = cursor.getString(cursor.getColumnIndex("goods_id"));
                entity.goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
                entity.app_price = cursor.getString(cursor.getColumnIndex("app_price"));
                entity.img_url = cursor.getString(cursor.getColumnIndex("img_url"));
                entity.sold_num = cursor.getString(cursor.getColumnIndex("sold_num"));
                entity.comment_count = cursor.getString(cursor.getColumnIndex("comment_count"));
                entity.current = cursor.getLong(cursor.getColumnIndex("current"));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
