/*
 * Shows one group's details. onCreate reads CatId, CatName, IsHindi and GroupId from the launching
 * intent, then GetGroup fetches the group on a background thread and fills group_name, group_link,
 * group_photo_link and IsRevokedId. After parsing, it swaps a PicassoFragment into
 * fragment_container and sets the name text; getResult returns group_photo_link, so it sees the
 * fetched value only after GetGroup finishes. The buttons share the group text, open the link with
 * a VIEW intent, or run SetIsRework to send GroupId and IsRevokedId to the server. Both tasks
 * share the pDialog field and the static Json_string.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home20Activity extends AppCompatActivity {
    private ProgressDialog pDialog;
    private String TAG = Home10Activity.class.getSimpleName();
    /**
     * Static, so it is shared by both tasks and by every instance; each task overwrites it in
     * doInBackground and reads it in onPostExecute.
     */
    private static String Json_string = "";
    Fragment newFragment;


    String CatName="";
    int CatId=2;
    int GroupId=1;
    String ISHindi="0";

    /**
     * These defaults stay when the fetch or parse fails, so the name shows "New" and the share
     * text carries an empty link.
     */
    String group_name="New",group_link="",group_photo_link="@drawable/img_group_sam";
    /**
     * Filled from the row's Is_Reworked value and sent back unchanged by SetIsRework.
     */
    String IsRevokedId="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home20);

        Bundle extras = getIntent().getExtras();

        // Every extra is read as a String; CatId and GroupId are parsed, so a missing or
        // non-numeric value throws here.
        CatId=Integer.parseInt(extras.getString("CatId"));
        CatName=extras.getString("CatName");
        ISHindi=extras.getString("IsHindi");
        GroupId=Integer.parseInt(extras.getString("GroupId"));

        new GetGroup().execute();


    }

    /**
     * Before GetGroup finishes, this returns the bundled drawable reference set as the default.
     */
    public String getResult() {
        return group_photo_link;
    }

    public void btn_share_link(View v){

        String sharelink="https://play.google.com/store/apps/details?id="+this.getPackageName();
        String sharetext="";


        // The name and link lines come first and the app line after them; the subject gets this
        // same text plus " Download Now ".
        sharetext+="Group Name :-  " + group_name + System.getProperty ("line.separator");

        sharetext+="Group Link :-  " + group_link + System.getProperty ("line.separator");

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharetext+="I am using "+ getResources().getString(R.string.app_name) +" & I love it! ";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,sharetext+" Download Now ");


        // The text carries the name and link too, as most apps send the text alone.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharetext + " Download Now " + sharelink);
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    public void btn_join_group(View v){
        try
        {
            // Any failure to start the intent, such as an empty link with no app to handle it,
            // turns into a toast.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(group_link)));

        }catch(Exception e)
        {
            Toast.makeText(Home20Activity.this, "Try After Some time", Toast.LENGTH_SHORT).show();
        }

    }
    public void btn_delete_group(View v){
        try
        {

            // execute only queues the task, so server failures appear in onPostExecute and not in
            // this catch.
            new SetIsRework().execute();

        }catch(Exception e)
        {
            Toast.makeText(Home20Activity.this, "Try After Some time", Toast.LENGTH_SHORT).show();
        }
    }

    private class SetIsRework extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reassigns the shared pDialog field, replacing the reference to any dialog created by
            // GetGroup.
            pDialog = new ProgressDialog(Home20Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            Json_string = sh.IsReworked(Integer.toString(GroupId),IsRevokedId);

            Log.e(TAG, "Response from url: " + Json_string);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            try {


                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Only the exact reply "Error occured" counts as a failure; any other non-null
                // reply shows the success toast, while a null reply throws and only the dialog is
                // dismissed.
                if (Json_string.equals("Error occured"))
                    Toast.makeText(Home20Activity.this, "Try After Some time", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplicationContext(), "Your Request Submit", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }

    }


    private class GetGroup extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Home20Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            Json_string = sh.get_Group_single_tele(GroupId);

            Log.e(TAG, "Response from url: " + Json_string);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            try {

                if (Json_string != null) {
                    try {
                        // Wraps the reply under "story", so the server must return a JSON array;
                        // for example [{...}] becomes {"story":[{...}]}.
                        String story_json="{\"story\":"+Json_string+"}";
                        JSONObject jsonObj = new JSONObject(story_json);

                        // Getting JSON Array node
                        JSONArray story = jsonObj.getJSONArray("story");

                        // looping through all groups
                        for (int i = 0; i < story.length(); i++) {
                            // With several elements, each pass overwrites the same fields, so the
                            // last element's values remain.
                            JSONObject c = story.getJSONObject(i);

                            Integer cat_id = Integer.parseInt(c.getString("cat_id"));

                            Integer group_id = Integer.parseInt(c.getString("group_id"));


                            IsRevokedId = c.getString("Is_Reworked");


                            group_name = c.getString("group_name");
                            group_link = c.getString("group_link");
                            // Category 1 keeps the bundled drawable; every other category uses the
                            // group_link value as its photo value.
                            if (cat_id==1){
                                group_photo_link = "@drawable/img_group_sam";
                            }else{
                                group_photo_link = c.getString("group_link");
                            }


                        }
                    } catch (final JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                        // toast immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                Toast.makeText(getApplicationContext(),
                                        "Try after some time" ,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });

                    }
                } else {
                    Log.e(TAG, "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Try after some time",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

                // The fragment is replaced even after a failed fetch, with group_photo_link still
                // at its default.
                newFragment = new PicassoFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment).commit();
                ((TextView) Home20Activity.this.findViewById(R.id.tv_groupName)).setText(group_name);


                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {

                // Any exception in this block, such as a missing text view, only dismisses the
                // dialog.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }

    }



}
