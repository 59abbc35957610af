/*
 * A content provider that stores nothing: it reports successful creation, and every query, insert,
 * update and delete returns null or zero. Its URI is the one the sync adapter in this package
 * sends a change notification for after each sync.
 */
package pedometer.steptracker.stepcounter.makemoney.alive.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

public class KeepAliveAccountProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://" + "com.keep.alive.account.provider" + "/data");


    @Override
    public boolean onCreate(){
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
