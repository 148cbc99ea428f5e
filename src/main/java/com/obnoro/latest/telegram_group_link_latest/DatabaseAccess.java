/*
 * Wraps the bundled SQLite database in a process-wide singleton and offers the queries the screens
 * use. Two counter tables decide when to prompt for feedback or show an ad, and the Category and
 * stories tables back the lists and hold the downloaded stories. open() must run before any query,
 * because every method uses the database field it sets. Each counter method reads the first row of
 * its table, treats the second column as the count and the third as a flag where "0" means still
 * counting, and swallows any exception.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Built once with the first context passed in; later calls ignore their context argument.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new Database(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }


    /**
     * Closes only if open() has run; the singleton and its helper remain, so open() can be called
     * again later.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }


    /**
     * Adds one to the feedback count while the flag is "0"; once UpdateToIsReviewDone sets the
     * flag to "1", counting stops. E.g. a stored count of "2" becomes 3.
     */
    public void CheckUserFeedBack(){
        Cursor cursor = null;
        int qty;
        try {


            cursor = database.rawQuery("select * from UserFeedBack", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    boolean IsReview = cursor.getString(2).equals("0");
                    if (IsReview) {
                        qty = Integer.parseInt(cursor.getString(1)) + 1;
                        ContentValues cv = new ContentValues();
                        cv.put("CountNo", qty);
                        database.update("UserFeedBack", cv, "", null);
                    }
                }
            }


            cursor.close();


        } catch (Exception e) {

        }


    }
    /**
     * Returns 1 only when the flag is "0" and the count is above 3, so a count of 3 gives 0 and a
     * count of 4 gives 1; an empty table or any error gives 0.
     */
    public int CheckUserFeedBackPopUpshow() {
        Cursor cursor = null;
        int check = 0;
        try {


            cursor = database.rawQuery("select * from UserFeedBack", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    boolean IsReview = cursor.getString(2).equals("0");
                    if (IsReview) {

                            if (Integer.parseInt(cursor.getString(1)) > 3) {
                                check = 1;
                            }


                    }
                }
                cursor.close();
            }else{
                cursor.close();
                return check;
            }


        } catch (Exception e) {
            return check;
        }
        return check;

    }

    /**
     * Sets the flag to "1" when the table has a row, which stops both CheckUserFeedBack's counting
     * and the prompt check.
     */
    public void UpdateToIsReviewDone(){
        Cursor cursor = null;
        try {


            cursor = database.rawQuery("select * from UserFeedBack", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                        ContentValues cv = new ContentValues();
                        cv.put("IsFeedBack", "1");
                        database.update("UserFeedBack", cv, "", null);

                }

            }


            cursor.close();


        } catch (Exception e) {

        }
    }
    /**
     * Resets the feedback count to 0 but leaves the flag, so counting starts again from zero only
     * while the flag is still "0".
     */
    public void UpdateToCountZero(){
        Cursor cursor = null;
        try {


            cursor = database.rawQuery("select * from UserFeedBack", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("CountNo", "0");
                    database.update("UserFeedBack", cv, "", null);

                }

            }


            cursor.close();


        } catch (Exception e) {

        }
    }

    /**
     * Counts the same way as CheckUserFeedBack, applied to the UserAdd table.
     */
    public void CheckUserAddShow(){
        Cursor cursor = null;
        int qty;
        try {


            cursor = database.rawQuery("select * from UserAdd", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    boolean IsReview = cursor.getString(2).equals("0");
                    if (IsReview) {
                        qty = Integer.parseInt(cursor.getString(1)) + 1;
                        ContentValues cv = new ContentValues();
                        cv.put("CountNo", qty);
                        database.update("UserAdd", cv, "", null);
                    }
                }
            }


            cursor.close();


        } catch (Exception e) {

        }


    }
    /**
     * Unlike the feedback check, this uses >= 3, so a count of 3 already returns 1.
     */
    public int CheckUserAddPopUpshow() {
        Cursor cursor = null;
        int check = 0;
        try {


            cursor = database.rawQuery("select * from UserAdd", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    boolean IsReview = cursor.getString(2).equals("0");
                    if (IsReview) {

                        if (Integer.parseInt(cursor.getString(1)) >= 3) {
                            check = 1;
                        }


                    }
                }
                cursor.close();
            }else{
                cursor.close();
                return check;
            }


        } catch (Exception e) {
            return check;
        }
        return check;

    }

    /**
     * Resets the UserAdd count; this class never changes UserAdd's flag.
     */
    public void UpdateToCountZero_IsAdd(){
        Cursor cursor = null;
        try {


            cursor = database.rawQuery("select * from UserAdd", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("CountNo", "0");
                    database.update("UserAdd", cv, "", null);

                }

            }


            cursor.close();


        } catch (Exception e) {

        }
    }


    /**
     * The value is bound as a parameter, and rows come back ordered by the sorting column; the
     * caller owns the returned cursor.
     */
    public Cursor getCategory(String type) {
        Cursor cursor = database.rawQuery("select * from Category where Ishindi = ? order by sorting ", new String[]{String.valueOf(type)});
        return cursor;
    }

    /**
     * 0 returns every story in table order, 100 returns only category 100 in table order, and any
     * other id returns that category newest first by _id; e.g. 5 builds "where cat_id = 5 order by
     * _id DESC".
     */
    public Cursor getSubCategory(int Cat) {
        Cursor cursor1;
        if (Cat == 0) {
            cursor1 = database.rawQuery("select * from stories", null);
        } else if  (Cat == 100) {
            cursor1 = database.rawQuery("select * from stories where cat_id  = 100", null);
        } else {
            cursor1 = database.rawQuery("select * from stories where cat_id  = " + Cat + " order by _id DESC ", null);
        }
        return cursor1;
    }

    /**
     * Returns the story row plus an extra column cat holding the category name for caegoryId,
     * taken from a subquery on category.
     */
    public Cursor getMessage(int mesgId, int caegoryId) {
        Cursor cursor = database.rawQuery("select *,(select category  from category where _id = " + caegoryId + " ) as cat from stories where _id= " + mesgId + "  ", null);
        return cursor;
    }
    /**
     * Marks each inserted story with IsNew "1"; no _id is supplied here, and insert errors are
     * swallowed.
     */
    public void insertNewStory(int Category_id,String full_story,String story_title){
        try {
            ContentValues cv = new ContentValues();
            cv.put("cat_id", Category_id);
            cv.put("full_story", full_story);
            cv.put("story_title", story_title);
            cv.put("IsNew", "1");
            database.insert("stories", null, cv);
        }
        catch  (Exception e){
            e.getMessage();
             }
    }


    /**
     * Returns the _id of the newest story, or 0 on an empty table or a parse error.
     */
    public int GetMaxStoryId() {
        Cursor cursor = null;
        int qty = 0;
        try {


            cursor = database.rawQuery("SELECT * FROM stories " +
                    "ORDER BY _id DESC LIMIT 1", null);


            if (!(cursor == null) && !(cursor.getCount() == 0)) {
                if (cursor.moveToFirst()) {
                            qty = Integer.parseInt(cursor.getString(0));

                }
            }


            cursor.close();


        } catch (Exception e) {

        }
        return qty;

    }








}
