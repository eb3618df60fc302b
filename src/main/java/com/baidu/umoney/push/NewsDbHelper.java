package com.baidu.umoney.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *
 * 消息DbHelper类，该类中定义了消息表的创建、更新处理逻辑
 */
public final class NewsDbHelper extends SQLiteOpenHelper
{
    /** Database名称 */
    private static final String DATABASE_NAME = "news.db";
    /** Database版本号 */
    private static final int DATABASE_VERSION = 1;

    /** 唯一实例 */
    private static NewsDbHelper instance = null;

    /** 创建表SQL语句 */
    private final String createTableSql = "CREATE TABLE news (_id INTEGER PRIMARY KEY autoincrement,"
            + "title TEXT,content TEXT,"
            + "type TEXT,"
            + "uid TEXT,"
            + "read_flag INTEGER,"
            + "time LONG);";

    /**
     * <code>NewsDbHelper</code> 创建器
     *
     * @param context    Database使用的上下文环境
     */
    private NewsDbHelper(Context context)
    {
        // DATABASE_VERSION is 1 and onUpgrade is empty, so raising the version later without
        // adding upgrade logic leaves the old schema in place.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取唯一的 <code>NewsDbHelper</code> 实例以供当前应用程序使用。
     * 首次调用这个方法时，将基于应用程序的上下文环境创建新的实例。
     *
     * @param context    Database使用的上下文环境
     *
     * @return 唯一的 <code>NewsDbHelper</code> 实例
     */
    public static synchronized NewsDbHelper getInstance(Context context)
    {
        // The method is synchronized so concurrent first calls create only one helper. It keeps
        // the application context, not the caller's, so no Activity is held by the static
        // instance.
        if (instance == null)
        {
            // 把上下文环境设置为应用程序的上下文环境
            context = context.getApplicationContext();

            // 使用新的上下文环境创建 NewsDbHelper，以防止内存泄漏
            instance = new NewsDbHelper(context);
        }
        return instance;
    }

    /**
     * 创建数据库内的相应表
     *
     * @param    db    准备将表添加到其中的所访问的底层数据库
     *
     * @see SQLiteOpenHelper#onCreate(SQLiteDatabase)
     */
    @Override
    public final void onCreate(final SQLiteDatabase db)
    {
        // The uid column is TEXT, so integer uids inserted by NewsManager are stored in a form
        // that the string selection "uid =?" in the queries can match.
        db.execSQL(createTableSql);
    }

    /**
     * 数据库版本更新处理，当前不做任何处理
     *
     * @param    db            正在更新的底层数据库
     * @param    oldVersion    先前的数据库版本
     * @param    newVersion    新数据库版本
     *
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
    }
}
