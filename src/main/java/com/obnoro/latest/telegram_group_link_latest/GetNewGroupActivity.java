/*
 * Makes the user watch a rewarded video ad before new stories are downloaded into the local
 * database. onCreate opens the shared DatabaseAccess, records the newest local story id and starts
 * loading an ad with the wait panel shown; onRewardedVideoAdLoaded swaps in the watch panel, and a
 * tap plays the ad. When the reward callback fires, a new ad load starts and GetStory fetches the
 * stories for MaxStoryId, inserts them and refreshes MaxStoryId, so each later reward asks from
 * the newest stored id. The ad object is paused, destroyed and reloaded along with the activity
 * lifecycle.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewGroupActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Shared singleton, opened here and left open; GetStory inserts through it from its background
     * thread.
     */
    DatabaseAccess Database;
    private RewardedVideoAd mRewardedVideoAd;
    int MaxStoryId;
    private LinearLayout l_wait;
    private TextView waitButton;
    private TextView mShowVideoButton;
    private LinearLayout l_watch_video;
    private ProgressDialog pDialog;
    private String TAG = Home1Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_new_group);


        Database = DatabaseAccess.getInstance(GetNewGroupActivity.this);
        Database.open();
        // Read at creation and again after each download; GetStory asks the server for the stories
        // newer than it.
        MaxStoryId = Database.GetMaxStoryId();


        MobileAds.initialize(this, APP_ID);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();


        l_watch_video = (LinearLayout) findViewById(R.id.l_watch_video);
        l_watch_video.setVisibility(View.GONE);

        l_wait = (LinearLayout) findViewById(R.id.l_wait);
        l_wait.setVisibility(View.VISIBLE);



        waitButton = (TextView) findViewById(R.id.b_wait);
        mShowVideoButton = (TextView) findViewById(R.id.watch_video);
        mShowVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardedVideo();
            }
        });

        // Load the first rewarded video.
        loadRewardedVideoAd();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests a new ad on every resume, even if one is already loaded, unlike
        // loadRewardedVideoAd.
        mRewardedVideoAd.loadAd(AD_UNIT_ID,
                new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only shows a toast; the panels are left as they are.
        Toast.makeText(this, "Check Internet !!! Try After some time", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Looks the panels up again and shows the watch button; this is the only place where the
        // watch panel becomes visible.
        l_watch_video = (LinearLayout) findViewById(R.id.l_watch_video);
        l_watch_video.setVisibility(View.VISIBLE);

        l_wait = (LinearLayout) findViewById(R.id.l_wait);
        l_wait.setVisibility(View.GONE);

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // The download starts only from this callback; onRewardedVideoAdClosed is empty, so
        // closing the ad without a reward starts nothing.
        Toast.makeText(this, "Status Downloading Start", Toast.LENGTH_SHORT).show();

        l_wait.setVisibility(View.VISIBLE);
        loadRewardedVideoAd();
        new GetStory().execute();


    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Skips the request while an ad is already loaded, so a ready ad is not replaced.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }


    /**
     * The watch panel is hidden before the check, so a tap with no loaded ad leaves only the wait
     * panel until the next load completes.
     */
    private void showRewardedVideo() {

        l_watch_video.setVisibility(View.INVISIBLE);
        l_wait.setVisibility(View.VISIBLE);

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    public void btn_wait_click(View view) {

        Toast.makeText(this, "Wait .... Video Load....", Toast.LENGTH_LONG).show();


    }


    /**
     * Does not call super, so the activity is not finished here; it opens Home1Activity with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above it if it is already on the stack.
     */
    @Override
    public void onBackPressed() {
        mRewardedVideoAd.destroy(this);
        Intent intent = new Intent(GetNewGroupActivity.this, Home1Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows a blocking progress dialog while the stories newer than MaxStoryId are downloaded into
     * the local stories table, then reports success.
     */
    private class GetStory extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(GetNewGroupActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // MaxStoryId is read here on the background thread; "0" and "stories" are passed as
            // they are to HttpHandler.
            String Json_string = sh.makeServiceCall("0", MaxStoryId, "stories");

            // A failed call ("Error occured") is no JSON array, so nothing is inserted.
            try {
                // Wraps the reply as {"story": [...]} so JSONObject can parse a bare array; each
                // element needs cat_id, full_story and story_title.
                JSONArray story = new JSONObject("{\"story\":" + Json_string + "}").getJSONArray("story");
                for (int i = 0; i < story.length(); i++) {
                    JSONObject c = story.getJSONObject(i);
                    Database.insertNewStory(Integer.parseInt(c.getString("cat_id")), c.getString("full_story"), c.getString("story_title"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
            }
            // Refreshed even after a parse error, so the next reward asks from the newest stored
            // id.
            MaxStoryId = Database.GetMaxStoryId();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Shown after every run, whatever number of stories was inserted.
            Toast.makeText(getApplicationContext(), "New Group Links Download Successfully", Toast.LENGTH_LONG).show();

        }

    }


}
