/*
 * Wraps one SQLiteDatabase and keeps at most one live Cursor, which each query replaces. OpenDB
 * records the path and opens the file. select reopens from that recorded path whenever the handle
 * is null. Every public query builds its SQL around a table name from the caller, such as a
 * language prefix plus "_BUILD", and binds values through ? placeholders. A query returns null for
 * no rows or any error. The next query closes the returned cursor, so callers must finish reading
 * it before they query again.
 */
package com.calvonex.fengmao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 操作数据库
 */
public class ResourceDb {

    private SQLiteDatabase db = null;
    private Cursor c = null;
    private String CurDBFileName;

    public static volatile ResourceDb _instance;

    private static final String NUM = "BuildNo";
    private static final String TYPENUM = "DistrictNo";

    private ResourceDb() {
    }

    /**
     * Lazily creates the singleton with double-checked locking; the volatile field lets other
     * threads see the finished instance without taking the lock.
     */
    public static ResourceDb get_instance() {
        if (_instance == null) {
            synchronized (ResourceDb.class) {
                if (_instance == null)
                    _instance = new ResourceDb();
            }
        }
        return _instance;
    }

    /**
     * 关闭原打开的原库，在打开新库
     *
     * @param DBPathFile
     * @return
     */
    public boolean OpenDB(String DBPathFile) {
        // The path is saved before opening, so select can retry it later even if this open fails.
        CurDBFileName = DBPathFile;
        if (db != null) {
            db.close();
        }

        if (c != null) {
            c.close();
        }

        try {
            // Opens without Android's localized collator support; any failure leaves db null and
            // returns false.
            db = SQLiteDatabase.openDatabase(DBPathFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            return true;
        } catch (Exception e) {
            db = null;
            return false;
        }
    }

    /**
     * 关闭所有数据库
     */
    public void CloseDB() {
        if (db != null) {
            db.close();
            db = null;
        }

        if (c != null) {
            c.close();
            c = null;
        }
    }

    /**
     * New Description : 获取所有景区
     *
     * @param CurLang 当前语言
     */
    public Cursor getUnitList(String CurLang) {
        // CurLang is concatenated as a table name rather than bound, because a ? placeholder can
        // only stand for a value, not an identifier.
        String sql = "SELECT * FROM " + CurLang;
        return select(sql);
    }

    /**
     * New Description : 获取具体类型下的建筑列表
     *
     * @param CurLang 当前语言
     * @param UnitNo  当前景区
     */
    public Cursor resourceList(String CurLang, String UnitNo) {
        String sql = "SELECT * FROM " + CurLang + " WHERE " + TYPENUM + " = ?";
        return select(sql, new String[]{UnitNo});
    }


    /**
     * New Description : 通过编号播放
     */
    public Cursor PlayByNum(String CurLang, String fileNum) {
        String sql = "SELECT * FROM " + CurLang + " WHERE " + NUM + " = ?";
        return select(sql, new String[]{fileNum});
    }

    /**
     * 支持支持SELECT的SQL语句
     *
     * @param sql 必须是带有SELECT且正确的SQL语句
     * @return 查询不到是null, 异常null
     */
    private Cursor select(String sql) {
        return select(sql, null);
    }

    /**
     * 带参数的SELECT查询，参数以 ? 占位
     *
     * @param sql           必须是带有SELECT且正确的SQL语句
     * @param selectionArgs 绑定到 ? 的参数，可为null
     * @return 查询不到是null, 异常null
     */
    private Cursor select(String sql, String[] selectionArgs) {
        // Lazy reopen after CloseDB or a failed OpenDB, using the last path given to OpenDB.
        if (db == null) {
            try {
                db = SQLiteDatabase.openDatabase(CurDBFileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                db = null;
            }
        }
        if (db != null) {
            // Closes the previous result first, so any cursor handed out earlier becomes unusable
            // here.
            if (c != null) {
                c.close();
                c = null;
            }
            try {
                c = db.rawQuery(sql, selectionArgs);
            } catch (Exception e) {
                c = null;
            }
        }

        // An empty result is closed and turned into null, so callers test for null instead of
        // checking the count. For example, a search that matches no rows yields null.
        if (c != null && c.getCount() <= 0) {
            c.close();
            c = null;
        }

        return c;
    }


    public Cursor getAreaList(String tabName) {
        String strSQL = "SELECT * FROM " + tabName;
        return select(strSQL);
    }

    public Cursor getOtherAreaList(String tabName) {
        // The region filter is a fixed literal, so only rows whose RegionNo is '999' are returned.
        String strSQL = "SELECT * FROM " + tabName + " where RegionNo='999'";
        return select(strSQL);
    }

    public Cursor getAreaShapeList(String tabName) {
        String strSQL = "SELECT LatLng FROM " + tabName;
        return select(strSQL);
    }

    public Cursor getBuildingInfosForNormal(String tabName) {
        String sql = "SELECT BuildNo,BuildName,Longitude,Latitude FROM " + tabName;
        return select(sql);
    }

    public Cursor searchBuildings(String tabName, String condition) {
        // Column order is fixed: 0 BuildNo, 1 BuildName, 2 Longitude, 3 Latitude.
        String sql = "select BuildNo,BuildName,Longitude,Latitude from " + tabName + " WHERE BuildName LIKE ?";
        // The condition is wrapped in % for a substring match: "Gate" matches any BuildName
        // containing Gate anywhere.
        return select(sql, new String[]{"%" + condition + "%"});
    }


    public Cursor getBuildingNames(String tabName) {
        String sql = "select BuildName from " + tabName;
        return select(sql);
    }


    public Cursor getBuildingLatLng(String tabName, String buildingName) {
        String sql = "select Longitude,Latitude from " + tabName + " WHERE BuildName=?";
        return select(sql, new String[]{buildingName});
    }


    public Cursor getBuildingLatLngByNum(String tabName, String buildingNo) {
        String sql = "select Longitude,Latitude from " + tabName + " WHERE BuildNo=?";
        return select(sql, new String[]{buildingNo});
    }



    /**
     * Columns come back in the order BuildNo, Longitude, Latitude, Radius, at indexes 0 to 3.
     */
    public Cursor getAutoPlayParam(String tabName){
        String sql = "SELECT BuildNo,Longitude,Latitude,Radius FROM "
                + tabName;
        return select(sql);
    }
}
