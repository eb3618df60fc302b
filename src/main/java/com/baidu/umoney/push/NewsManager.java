/*
 * Stores and reads push messages in the "news" SQLite table through NewsDbHelper's single helper,
 * keyed by the logged-in user's uid from UserSession. insertNews and markAsRead call notifyChange
 * on NewsUris.MESSAGE_URI, which wakes the cursor that getNewsCursor registered on that Uri. When
 * no user is logged in (uid null), the readers return null or false without touching the database.
 * The instance methods are synchronized on the singleton; getNewsCursor is static, so it runs
 * outside that lock. The caller of getNewsCursor owns and must close its cursor, while the other
 * readers close theirs in finally blocks.
 */
package com.baidu.umoney.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.MessageInfo;
import com.baidu.umoney.util.CursorUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 消息数据管理类
 *
 * 负责消息数据的新增、查询等管理
 *
 */
public final class NewsManager
{
    /** 唯一实例 */
    private static NewsManager instance;

    /**
     * 隐藏构造函数以执行Singleton
     */
    private NewsManager()
    {
    }

    /**
     * 返回唯一的 <code>NewsManager</code> 实例
     *
     * @return 返回唯一的一个 <code>NewsManager</code> 实例
     */
    public static synchronized NewsManager getInstance()
    {
        // Lazy creation under the class lock, so two threads cannot each build an instance.
        if (instance == null)
        {
            instance = new NewsManager();
        }
        return instance;
    }

    /**
     * 获取当前登录用户的消息游标
     *
     * @param context      当前业务逻辑的上下文环境
     *
     * @return 消息游标，如果获取不到，则返回null
     */
    public static Cursor getNewsCursor(Context context)
    {

        String uid = UserSession.getUid();

        Cursor cursor = null;

        // A null uid means no one is logged in, so no database work is done and callers must
        // handle the null cursor.
        if (uid == null)
        {
            return cursor;
        }

        String[] projection = {BaseColumns._ID, "title", "content", "read_flag", "time"};

        // The uid column has TEXT affinity, so the int that insertNews stores, for example 42, is
        // kept as the text "42" and matches this string argument.
        String selection = "uid =? ";
        String[] selectionArgs = {uid};


        try
        {
            SQLiteDatabase messagesDb = NewsDbHelper.getInstance(context).getWritableDatabase();

            // _id is an autoincrement key, so descending _id lists the newest message first; this
            // cursor stays open for the caller.
            cursor = messagesDb.query("news", projection, selection, selectionArgs, null, null, BaseColumns._ID + " DESC");
            // Registering MESSAGE_URI lets a later notifyChange from insertNews or markAsRead mark
            // this cursor's data as changed.
            cursor.setNotificationUri(context.getContentResolver(), NewsUris.MESSAGE_URI);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return cursor;

    }

    /**
     * 添加一条消息数据，并通知消息Uri的变更
     *
     * @param context      当前业务逻辑的上下文环境
     *
     * @return 新数据的行Id；-1 - 添加失败
     */
    public synchronized long insertNews(Context context, String title, String content, int type, int userid)
    {
        // userid 0 comes from a push addressed to all users; the row is then attributed to the
        // logged-in user, for example uid "42" gives 42, and stays 0 when no one is logged in.
        if (userid == 0)
        {
            if (UserSession.getUid() != null)
            {
                userid = Integer.parseInt(UserSession.getUid());
            }
        }

        // Stays -1 if any step throws; SQLiteDatabase.insert itself also returns -1 when the row
        // cannot be written.
        long id = -1;

        try
        {
            SQLiteDatabase db = NewsDbHelper.getInstance(context).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("type", type);
            // New rows start unread, which is what hasUnreadNews counts.
            values.put("read_flag", 0);
            values.put("uid", userid);
            // Epoch milliseconds, later turned into a readable string by getLatestNews.
            values.put("time", System.currentTimeMillis());
            id = db.insert("news", null, values);

            // Notification happens only after the insert, so observers that requery see the new
            // row.
            context.getContentResolver().notifyChange(NewsUris.MESSAGE_URI, null);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return id;

    }

    /**
     * 将一条消息置为已读
     *
     * @param messageId     消息Id
     */
    public synchronized void markAsRead(Context context, long messageId)
    {
        try
        {
            SQLiteDatabase db = NewsDbHelper.getInstance(context).getWritableDatabase();
            // Sets read_flag to 1 on the row whose _id equals messageId; an id with no row changes
            // nothing, and only SQLException is caught here.
            db.execSQL("update news set read_flag = 1 where (_id=" + messageId + ")");

            context.getContentResolver().notifyChange(NewsUris.MESSAGE_URI, null);

        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 返回当前登录用户是否有未读消息的标记，false - 无；true - 有
     *
     * @param context    当前业务逻辑的上下文环境
     *
     * @return 返回是否有未读消息的标记，false - 无；true - 有
     */
    public synchronized boolean hasUnreadNews(Context context)
    {
        Cursor cursor = null;

        String uid = UserSession.getUid();

        if (uid == null)
        {
            return false;
        }

        String[] projection = {BaseColumns._ID, "read_flag"};
        String selection = "uid =? and read_flag =? ";
        // read_flag has INTEGER affinity, so SQLite compares the bound text "0" as the number 0
        // and matches unread rows.
        String[] selectionArgs = {uid, Integer.toString(0)};

        // The database is opened before the try, so a failure to open reaches the caller instead
        // of returning false.
        SQLiteDatabase messagesDb = NewsDbHelper.getInstance(context).getWritableDatabase();

        try
        {
            cursor = messagesDb.query("news", projection, selection, selectionArgs, null, null, BaseColumns._ID + " DESC");

            // Only the row count matters; the finally block still closes the cursor after this
            // return.
            return cursor.getCount() != 0;

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            CursorUtils.close(cursor);
        }

        // Reached only when the query throws.
        return false;
    }

    /**
     * 获取当前用户最新一条消息信息
     *
     * @param context    当前业务逻辑的上下文环境
     *
     * @return 返回最新一条消息信息，null - 当前用户无任何消息
     */
    public synchronized MessageInfo getLatestNews(Context context)
    {
        Cursor cursor = null;

        MessageInfo messageEntity = null;

        String uid = UserSession.getUid();

        if (uid == null)
        {
            return messageEntity;
        }

        String[] projection = {BaseColumns._ID, "title", "content", "read_flag", "time"};

        String selection = "uid =? ";
        String[] selectionArgs = {uid};

        SQLiteDatabase messagesDb = NewsDbHelper.getInstance(context).getWritableDatabase();

        try
        {
            cursor = messagesDb.query("news", projection, selection, selectionArgs, null, null, BaseColumns._ID + " DESC");

            // moveToFirst is false for a user with no rows, leaving messageEntity null; otherwise
            // the first row is the highest _id, the latest insert.
            if (cursor.moveToFirst())
            {

                Date surveyDate = new Date(cursor.getLong(cursor.getColumnIndex("time")));
                // Formats in the device's default time zone; a stored time of 0 in a UTC zone
                // yields "1970-01-01 00:00:00".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                messageEntity = new MessageInfo();
                messageEntity.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                messageEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                messageEntity.time = dateFormat.format(surveyDate);
                messageEntity.content = cursor.getString(cursor.getColumnIndex("content"));
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            CursorUtils.close(cursor);
        }

        return messageEntity;
    }

}
