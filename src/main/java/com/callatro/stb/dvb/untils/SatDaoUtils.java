/*
 * Stores user-added satellites and their transponders in a local SQLite database with two tables,
 * cast_sat and cast_tp, linked by the satId column. The class is a lazily created singleton, and
 * initDB must run before any other method because every method works through mDatabaseHelper. Each
 * method opens the writable database, runs its statements and closes it again, so calls share no
 * open connection. Transponders are read back by satellite name, which is why renaming a satellite
 * also renames its transponder rows.
 */
package com.callatro.stb.dvb.untils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SatDaoUtils {

    private static SatDaoUtils sInstance;
    private DatabaseHelper mDatabaseHelper;
    private static final String NAME = "name";

    private static final String DEGRESS = "degress"; //卫星角度
    private static final String FRE = "fre";        //频率
    private static final String POL = "pol";        //极化方法
    private static final String SR = "sr";          //符号率
    private static final String SAT_ID = "satId";  //卫星id

    private static final int minSatId = 100000;
    private static String table_sat_name = "cast_sat";
    private static String table_tp_name = "cast_tp";

    /**
     * Computes the satId for a new satellite as the id column of the last row the query returns
     * plus minSatId, or -1 when the table is empty. With rows whose ids are 1 to 3 the result is
     * 100003, while the new row itself will receive id 4.
     */
    private int getSatId(GGSatelliteBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor query = db.rawQuery(String.format("select * from %s", table_sat_name), null);
        int id = -1;
        while (query.moveToNext()) {
            id = query.getInt(0) + minSatId;
        }

        query.close();
        db.close();
        return id;
    }

    /**
     * 单例对象
     *
     * @return
     */
    public synchronized static SatDaoUtils instance() {
        if (sInstance == null) {
            sInstance = new SatDaoUtils();
        }
        return sInstance;
    }

    /**
     * Logs column 2 (name) and column 3 (satId) of every satellite row; the indexes follow the
     * column order in onCreate.
     */
    private void printSatTable() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor mCursor = db.rawQuery("select * from " + table_sat_name, null);
        while (mCursor.moveToNext()) {
            Logger.i(mCursor.getColumnName(2) + "====" + mCursor.getString(2) + ", " + mCursor.getColumnName(3) + "====" + mCursor.getString(3));
        }
        mCursor.close();
        db.close();
    }

    private void printTpTable() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor mCursor = db.rawQuery("select * from " + table_tp_name, null);
        while (mCursor.moveToNext()) {
            Logger.i("All tp----- " + mCursor.getString(0) + ", " + mCursor.getString(1) + ", " +
                    mCursor.getString(2) + ", " + mCursor.getString(3) + ", " + mCursor.getString(4)
                    + ", " + mCursor.getString(5)
            );
        }
        mCursor.close();
        db.close();
    }

    /**
     * 添加卫星
     *
     * @param bean
     */
    public void addSatBean(GGSatelliteBean bean) {
        // An empty table gives -1, which is replaced by minSatId, so the first satellite gets
        // 100000 and the next gets 100001 (its predecessor's id 1 plus the base).
        int satId = getSatId(bean);
        if (satId < 0) {
            satId = minSatId;
        }

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        db.execSQL(String.format("insert into %s (%s, %s, %s) values(?, ?, ?)", table_sat_name, DEGRESS, NAME, SAT_ID),
                new Object[]{bean.getDegress(), bean.getName(), satId});
        db.close();

        printSatTable();
    }

    /**
     * 为卫星增加频点
     *
     * @param bean
     */
    public void addTpToSatellite(GGSatelliteTpBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // localSatId ties the row to its satellite for deletion, and name is stored so
        // getLocalTpsWithName can find the row.
        db.execSQL(String.format("insert into %s (%s, %s, %s, %s, %s) values(?,?,?,?,?)",table_tp_name,
                FRE, POL, SR, SAT_ID, NAME), new Object[]{bean.frequency, bean.pol, bean.SR, bean.localSatId, bean.name});
        db.close();
    }

    /**
     * 编辑卫星
     *
     * @param bean
     */
    public void editSatBean(GGSatelliteBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        db.execSQL(String.format("update %s set %s = ?, %s = ? where %s = %d", table_sat_name,
                DEGRESS, NAME, SAT_ID, bean.getLocalSatId()),
                new Object[]{String.valueOf(bean.getDegress()), String.valueOf(bean.getName())});
        db.close();
        // Runs after this update is closed so the transponder rows take the new name; without it
        // getLocalTpsWithName would not find them under that name.
        editTheSatAllTpsName(bean);
        printSatTable();
    }

    /**
     * 修改卫星下所有频点的名字
     *
     * @param bean
     */
    public void editTheSatAllTpsName(GGSatelliteBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        db.execSQL(String.format("update %s set %s = ? where %s = %d", table_tp_name, NAME,
                SAT_ID, bean.getLocalSatId()), new Object[]{String.valueOf(bean.getName())});
        db.close();
        printTpTable();
    }

    /**
     * 编辑频点
     *
     * @param bean
     */
    public void editTpBean(GGSatelliteTpBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Matches a single transponder by its row id, tId, and changes frequency, symbol rate and
        // polarisation; satId and name stay as they were.
        db.execSQL(String.format("update %s set %s = ?, %s = ?, %s = ? where id = %d", table_tp_name,
                FRE, SR, POL, bean.tId),
                new Object[]{String.valueOf(bean.frequency), String.valueOf(bean.SR), String.valueOf(bean.pol)});
        db.close();
        printSatTable();
    }

    /**
     * 获取所有卫星
     */
    public List<GGSatelliteBean> getLocalSatellites() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor mCursor = db.rawQuery(String.format("select * from %s ", table_sat_name), null);
        ArrayList<GGSatelliteBean> satellites = new ArrayList<>();
        while (mCursor.moveToNext()) {
            GGSatelliteBean sat = new GGSatelliteBean();
            // Columns are read by position: 1 is degress, 2 is name, 3 is satId; satId fills both
            // the local id and the index.
            sat.setDegress(mCursor.getString(1));
            sat.setName(mCursor.getString(2));
            sat.setLocalSatId(mCursor.getInt(3));
            sat.setSatIndex(mCursor.getInt(3));
            satellites.add(sat);
        }
        mCursor.close();
        db.close();
        // Reversed so the last row returned comes first, e.g. rows A, B, C come back as C, B, A.
        Collections.reverse(satellites);
        return satellites;
    }

    /**
     * 获取卫星下名字为name的所有频点
     */
    public List<GGSatelliteTpBean> getLocalTpsWithName(String name) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor mCursor = db.rawQuery(String.format("select * from %s where %s = ?", table_tp_name, NAME),
                new String[]{name});
        ArrayList<GGSatelliteTpBean> tps = new ArrayList<>();
        while (mCursor.moveToNext()) {
            GGSatelliteTpBean tp = new GGSatelliteTpBean();
            // Positions follow onCreate: 0 id, 1 fre, 2 pol, 3 sr, 4 satId, 5 name.
            tp.tId = mCursor.getInt(0);
            tp.frequency = mCursor.getString(1);
            tp.pol = mCursor.getString(2);
            tp.SR = mCursor.getString(3);
            tp.localSatId = mCursor.getInt(4);
            tp.name = mCursor.getString(5);
            tps.add(tp);
        }
        mCursor.close();
        db.close();
        Collections.reverse(tps);
        return tps;
    }


    /**
     * 初始化数据库
     *
     * @param context
     */
    public void initDB(Context context) {
        // Must precede every other call; until then mDatabaseHelper is null. The database file is
        // opened only when a method asks for it.
        mDatabaseHelper = new DatabaseHelper(context);
    }


    /**
     * 删除卫星信息，及卫星下对应的频点信息
     *
     * @param bean
     */
    public void removeTheSatBean(GGSatelliteBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Deletes the satellite row first, then every transponder row carrying the same satId.
        db.execSQL(String.format("delete from %s where %s = %d", table_sat_name, SAT_ID, bean.getLocalSatId()));
        db.execSQL(String.format("delete from %s where %s = %d", table_tp_name, SAT_ID, bean.getLocalSatId()));
        db.close();
    }

    /**
     * 删除频点信息
     *
     * @param bean
     */
    public void removeTheTpBean(GGSatelliteTpBean bean) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        db.execSQL(String.format("delete from %s where id = %d", table_tp_name, bean.tId));
        db.close();
    }

    /**
     * 创建数据库
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        private static final String SQL_DB_NAME = "cast_sat_tp.db";   //数据库名称
        /**
         * Raising this makes SQLiteOpenHelper run onUpgrade on devices that already have version
         * 1.
         */
        private static final int SQL_DB_VERSION = 1;    //数据库版本


        public DatabaseHelper(Context context) {
            super(context, SQL_DB_NAME, null, SQL_DB_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet, creating both tables in one pass.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Column order here fixes the cursor positions the read methods use, so adding or
            // moving a column shifts those indexes.
            String creataDB = String.format("create table %s (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s varchar, %s varchar, %s INTEGER)", table_sat_name, DEGRESS, NAME, SAT_ID);
            sqLiteDatabase.execSQL(creataDB);

            String creataTp = String.format("create table %s (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s varchar, %s varchar, %s varchar, %s INTEGER, %s varchar)", table_tp_name, FRE, POL, SR, SAT_ID, NAME);
            sqLiteDatabase.execSQL(creataTp);

            Logger.i("数据库创建成功");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}
