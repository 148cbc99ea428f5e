/*
 * Opens telegram_Group_Link.db at version 1 through SQLiteAssetHelper, which copies the database
 * from the app's assets on first use.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class Database  extends SQLiteAssetHelper{
    private static final String DATABASE_NAME = "telegram_Group_Link.db";
    private static final int DATABASE_VERSION = 1;
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
}
