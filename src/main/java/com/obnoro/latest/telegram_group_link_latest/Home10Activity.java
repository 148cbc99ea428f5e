/*
 * Shows a grid of groups for the category passed in the intent, fetched from a server page by page
 * through the GetGroup background task into HometList, the list that backs the grid adapter.
 * Choosing a language in the spinner sets Lang_Id, clears the list and fetches from offset 0.
 * Scrolling to the bottom fetches the next page at the current item count, and a swipe refresh
 * reloads from the start. The loading and checkLoadmore flags keep scroll-triggered requests in
 * step with replies. Tapping a row opens Home20Activity for that group.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home10Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    int LastGroup = 0;
    ImageView img_add_group,img_back_arrow;
    private Spinner mTextLang;
    private AdView mAdView;
    private ProgressDialog pDialog;

    ArrayList<PgHome> HometList;
    GridView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;


    PgHomeListAdapter2 arrayAdapter;

    public  final  static String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Set when onScroll starts a load-more request and cleared when a GetGroup reply for the
     * current language is handled, so the repeated onScroll calls at the bottom do not each start
     * a request.
     */
    private boolean loading;
    /**
     * 1 while the last handled page had exactly 10 rows; 0 blocks further load-more requests until
     * a 10-row page arrives again.
     */
    public int checkLoadmore =1;
    //List Data
    View progress_layout;

    DatabaseAccess  Database;

    String Lang = "Eng";
    String Tit = "";
    String CatName = "";
    int CatId = 2;
    TextView txt_Cate_name;
    ImageView img_bg_group_list;
    int GroupId = 1;

    String ISHindi = "0";
    /**
     * Holds the id that convertLangPositionToPath gives for the current spinner choice, and is
     * empty until the spinner first reports a selection; each GetGroup copies it when built and
     * compares it when done.
     */
    String Lang_Id =  "";

    private String TAG = Home10Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        Lang = prefs.getString("Lang", "Eng");
        Tit = prefs.getString("CatName", "Telegram Group");

        setContentView(R.layout.activity_home10);

        img_add_group = (ImageView) findViewById(R.id.img_add_group);
        img_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Home10Activity.this, AddGroupActivity.class);
                startActivity(i);
            }
        });



        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Home10Activity.this, Home1Activity.class);
                startActivity(i);
            }
        });


        progress_layout = findViewById(R.id.loadItemsLayout_recyclerView);
        progress_layout.setVisibility(View.GONE);


        HometList = new ArrayList<>();
        HometList.clear();

        listView = (GridView) findViewById(R.id.lv_home10);


        arrayAdapter = new PgHomeListAdapter2(Home10Activity.this,HometList);
        listView.setAdapter(arrayAdapter);


        setListviewListener();

        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The database is opened here before use, and item clicks later query it through
        // CheckUserAddPopUpshow.
        Database=  DatabaseAccess.getInstance(this);
        Database.open();
        Database.CheckUserFeedBack();
        Database.CheckUserAddShow();


        Bundle extras = getIntent().getExtras();

        // The intent must carry extras with a numeric "CatId" string; a missing bundle or key, or
        // non-numeric text, throws here and the activity fails to start.
        CatId = Integer.parseInt(extras.getString("CatId"));
        CatName = extras.getString("CatName");
        ISHindi = extras.getString("IsHindi");


        txt_Cate_name = (TextView) findViewById(R.id.Cate_name);
        txt_Cate_name.setText(CatName);

        img_bg_group_list =  (ImageView) findViewById(R.id.img_bg_group_list);
        setBackgroundimg(CatId);

        mTextLang = (Spinner) findViewById(R.id.drp_cate);
        // onCreate starts no fetch itself; the list is first filled when the spinner reports its
        // selection, and each later choice clears the list and fetches from offset 0.
        mTextLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Lang_Id = convertLangPositionToPath(position);

                mShimmerViewContainer.startShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.VISIBLE);

                HometList.clear();
                arrayAdapter.notifyDataSetChanged();
                new Home10Activity.GetGroup(0).execute();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    @Override
    public void onRefresh() {
        // The swipe indicator is turned off right after the task starts; the shimmer shows loading
        // until onPostExecute hides it.
        swipeRefreshLayout.setRefreshing(true);
        mShimmerViewContainer.startShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        // Refresh replaces the list, as a new language choice does: it is cleared and the fetch
        // restarts from LastGroup, which stays at offset 0.
        HometList.clear();
        arrayAdapter.notifyDataSetChanged();
        new Home10Activity.GetGroup(LastGroup).execute();
        swipeRefreshLayout.setRefreshing(false);
    }


    public void setListviewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long mylng) {

                // Row ids are read back from the row's own TextViews, so the row layout must hold
                // etxt_Id and etxt_GroupId with numeric text, or parseInt throws.
                String Cat_Id = ((TextView) view.findViewById(R.id.etxt_Id))
                        .getText().toString();
                // These assignments overwrite the activity's CatId, GroupId and CatName fields;
                // GetGroup reads CatId when later pages or refreshes are fetched.
                CatId = Integer.parseInt(Cat_Id);

                String Group_Id = ((TextView) view.findViewById(R.id.etxt_GroupId))
                        .getText().toString();
                GroupId = Integer.parseInt(Group_Id);


                TextView txt_status;
                txt_status = (TextView) view.findViewById(R.id.Name);
                CatName = txt_status.getText().toString();


                if (Database.CheckUserAddPopUpshow()==1){

                    // Home20Activity receives every value as a string, with Count always "1" and
                    // IsHindi passed on unchanged from this activity's own intent.
                    Intent i = new Intent(Home10Activity.this, Home20Activity.class);
                    i.putExtra("CatName", CatName);
                    i.putExtra("CatId", Integer.toString(CatId));
                    i.putExtra("IsHindi", ISHindi);
                    i.putExtra("Count", "1");
                    i.putExtra("GroupId", Integer.toString(GroupId));
                    startActivity(i);



                }else  {
                    Intent i = new Intent(Home10Activity.this, Home20Activity.class);
                    i.putExtra("CatName", CatName);
                    i.putExtra("CatId", Integer.toString(CatId));
                    i.putExtra("IsHindi", ISHindi);
                    i.putExtra("Count", "1");
                    i.putExtra("GroupId", Integer.toString(GroupId));
                    startActivity(i);
                }
            }

        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
                // For example, with first=0, visible=10 and total=10, lastItem is 10 and a page at
                // offset 10 is requested; fewer than 10 loaded rows never trigger a load-more.
                if (!loading && ((lastItem) >= totalItemCount) && firstVisibleItem >= 0 && totalItemCount >= 10) {
                    loading = true;

                    // When checkLoadmore is 0 no task starts, and loading stays set until a later
                    // GetGroup for the current language finishes.
                    if(checkLoadmore == 1)
                    {
                        progress_layout.setVisibility(View.VISIBLE);
                        new GetGroup(lastItem).execute();
                    }
                }

            }
        });
    }

    public void setBackgroundimg(int Cat){

        // For example, CatId 3 gives the drawable name "c3".
        String ImageName = "c" + Integer.toString(Cat);


        img_bg_group_list.setImageResource(getImageId(Home10Activity.this, ImageName));



    }

    public static int getImageId(Context context, String imageName) {
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public void onResume(){
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    }


    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; a new Home1Activity is started on
        // top of it.
        Intent i = new Intent(Home10Activity.this, Home1Activity.class);
        startActivity(i);

    }

    /**
     * Maps a spinner position to the language id string sent to the server; for example, position
     * 3 gives "2".
     */
    public String convertLangPositionToPath(int position) {
        switch (position) {

            case 0:
                return "0";
            case 1:
                return "4";
            case 2:
                return  "9";

            case 3:
                return  "2";

            case 4:
                return  "10";
            case 5:
                return  "11";

            case 6:
                return  "12";

            case 7:
                return  "5";

            case 8:
                return  "6";

            case 9:
                return  "7";

            case 10:
                return  "8";



        }
        // Any position outside 0 to 10 falls back to "0", the same as position 0.
        return "0";
    }

    private class GetGroup extends AsyncTask<Void, Void, Void> {
        private int NowLastGroup;
        // The language the page is asked for, and the task's own reply, so overlapping tasks
        // neither read each other's reply nor add a page of a language since changed.
        private String NowLang_Id;
        private String Json_string;

        public GetGroup(int lastGroup) {
            NowLastGroup = lastGroup;
            // The language is captured when the task is built, while CatId is read later, on the
            // background thread, when the request runs.
            NowLang_Id = Lang_Id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            Json_string = sh.get_Group_tele(CatId,NowLang_Id,NowLastGroup);
            Log.e(TAG, "Response from url: " + Json_string);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A newer task, asked for the chosen language, fills the list and resets the loaders.
            if (!NowLang_Id.equals(Lang_Id))
                return;

            try{
                // A null reply or the exact text "Error occured" from HttpHandler counts as a
                // failure.
                if (Json_string != null && Json_string.equals("Error occured") == false) {
                    try {


                        // The reply is wrapped as the value of a "story" key, so a bare JSON array
                        // can be parsed through JSONObject and read back with getJSONArray.
                        Json_string = "{\"story\":" + Json_string + "}";
                        JSONObject jsonObj = new JSONObject(Json_string);


                        // Getting JSON Array node
                        JSONArray story = jsonObj.getJSONArray("story");
                        int count = story.length();

                        // A page is taken as full only at exactly 10 rows; for example, a reply of
                        // 7 rows sets checkLoadmore to 0 and stops load-more.
                        if(story.length() != 10) {
                            checkLoadmore = 0;
                        } else {
                            checkLoadmore = 1;
                        }


                        for (int i = 0; i < story.length(); i++) {
                            JSONObject c = story.getJSONObject(i);

                            // cat_id and group_id are read as strings and parsed, so non-numeric
                            // values throw NumberFormatException rather than JSONException, which
                            // the outer catch handles.
                            Integer Id = Integer.parseInt(c.getString("cat_id"));
                            Integer GroupId = Integer.parseInt(c.getString("group_id"));
                            String Name = c.getString("group_name");

                            //adding the group values to our list
                            PgHome HomeItem = new PgHome();
                            HomeItem.SetId(Id);
                            HomeItem.SetGroupId(GroupId);
                            HomeItem.SetName(Name);
                            HomeItem.SetIsNew("0");
                            HomeItem.SetIsCat("1");
                            HomeItem.SetIsShow("0");
                            HometList.add(HomeItem);

                            // The adapter is told of the change after each added row, so the grid
                            // updates as rows arrive.
                            arrayAdapter.notifyDataSetChanged();
                        }
                    } catch (final JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        Toast.makeText(Home10Activity.this,
                                "Something Wrong..Try after some time", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e(TAG, "Couldn't get json from server.");
                    Toast.makeText(Home10Activity.this,
                            "Something Wrong..Try after some time", Toast.LENGTH_LONG).show();

                }
                // Both the success and reply-failure paths end here, hiding the footer and shimmer
                // and clearing loading so the next scroll can request a page.
                progress_layout.setVisibility(View.GONE);
                loading = false;
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }catch (Exception e)
            {
                progress_layout.setVisibility(View.GONE);
                loading = false;
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                Toast.makeText(Home10Activity.this,
                        "Something Wrong..Try after some time", Toast.LENGTH_LONG).show();

            }


        }

    }



}
