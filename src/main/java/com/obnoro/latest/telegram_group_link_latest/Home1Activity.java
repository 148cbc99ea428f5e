/*
 * Builds the main category screen. On creation it reads the saved language and title from shared
 * preferences, loads a banner ad and two interstitial ads, and relabels the navigation drawer
 * items for that language. It then opens the database, fills a grid with categories, and may show
 * a rate-the-app dialog. Tapping an unlocked category either shows the category interstitial,
 * whose close listener opens Home10Activity, or opens Home10Activity at once, depending on a
 * database check. CatId and CatName are fields written by the grid click and read later by
 * change_home1_to_home2, so the tapped category survives until the ad closes. Drawer items lead to
 * the language change through the other interstitial, adding a group, getting new groups, sharing,
 * rating and settings.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Registers itself as the drawer's item listener in onCreate, so onNavigationItemSelected receives
 * every drawer tap.
 */
public class Home1Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Menu menu;
    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press inside
     * that window takes the exit path.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Interstitial used only by the language-change path; its close listener opens LangActivity.
     */
    InterstitialAd mInterstitialAd;

    DatabaseAccess Database;


    /**
     * Never reassigned in this class; passed as the filter to getCategory and forwarded as the
     * IsHindi extra to the next screens.
     */
    String ISHindi="0";
    /**
     * Name of the preferences file read in onCreate for the Lang and Title keys.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Language code from preferences: "Guj" and "Hin" pick localized drawer labels, and any other
     * value falls back to the English labels.
     */
    String Lang="Eng";
    String Story="";
    String Share="";
    String AddGroup="";
    String ChangeLanguage="";
    String Review="",GetNewStory = "",Tit="",Setting="";
    private AdView mAdView;

    /**
     * Written by the grid click handler and read by change_home1_to_home2, which may run later
     * from the ad's close callback; they always hold the last tapped cell.
     */
    String CatId="",CatName="";

    private Button btnFullscreenAd;
    /**
     * Interstitial shown between the category grid and Home10Activity; it is shown only when
     * already loaded.
     */
    InterstitialAd ad_home1_to_home2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults apply when the keys are absent, for example on first launch, before any
        // language has been saved.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        Lang= prefs.getString("Lang", "Eng");
        Tit= prefs.getString("Title", "Telegram Group Link");
        setTitle(Tit);
        setContentView(R.layout.activity_home1);

        // findViewById needs setContentView to have run first, so ad setup follows the layout
        // inflation.
        mAdView = (AdView) findViewById(R.id.adView_home1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd (adRequest);



        // Loaded once here; this class requests no reload after a showing.
        ad_home1_to_home2 = new InterstitialAd(Home1Activity.this);
        ad_home1_to_home2.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest_home1_to_home2 = new AdRequest.Builder().build();
        ad_home1_to_home2.loadAd(adRequest_home1_to_home2);
        ad_home1_to_home2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdClosed() {
                // Navigation to the category screen happens only here on the ad path, using the
                // CatId and CatName stored by the grid click.
                change_home1_to_home2();


            }

        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's menu icon to the drawer; syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // The drawer labels are replaced in code from the Lang value instead of being taken from
        // the menu resource.
        Menu m = navigationView.getMenu();
        MenuItem Story_item =m.findItem(R.id.nav_story);
        MenuItem add_item =m.findItem(R.id.nav_add_group);
        MenuItem change_item =m.findItem(R.id.nav_ChangeLanguage);
        MenuItem GetNewStory_item =m.findItem(R.id.nav_GetNewStory);
        MenuItem Share_item =m.findItem(R.id.nav_share);
        MenuItem FeedBack_item =m.findItem(R.id.nav_FeedBack);
        MenuItem Setting_item =m.findItem(R.id.nav_Setting);

        // All three branches set the same seven fields and item titles; only the text differs, and
        // the Gujarati branch keeps several labels in English.
        if (Lang.equals("Guj")){

            Story="ગ્રુપ લિંક";
            AddGroup = "તમારું ગ્રુપ એડ કરો";
            Share="Share";
            ChangeLanguage = "Change Language";
            Review="Review";
            GetNewStory="Get New Group";
            Setting = "Setting";
            Story_item.setTitle(Story);
            Share_item.setTitle(Share);
            add_item.setTitle(AddGroup);
            change_item.setTitle(ChangeLanguage);
            FeedBack_item.setTitle(Review);
            GetNewStory_item.setTitle(GetNewStory);
            Setting_item.setTitle(Setting);

        }else if (Lang.equals("Hin")){

            Story="ग्रुप लिंक";
            Share="शेयर";
            AddGroup="अपना ग्रुप डाले";
            ChangeLanguage="भाषा बदलो";
            Review="अभिप्राय";
            GetNewStory = "नई ग्रुप प्राप्त करें";
            Setting = "सेटिंग";
            Story_item.setTitle(Story);
            Share_item.setTitle(Share);
            add_item.setTitle(AddGroup);
            change_item.setTitle(ChangeLanguage);
            FeedBack_item.setTitle(Review);
            GetNewStory_item.setTitle(GetNewStory);
            Setting_item.setTitle(Setting);

        }else{

            Story="Group Link";
            Share="Share";
            AddGroup="Add Your Group";
            ChangeLanguage="Change Language";
            Review="Review";
            GetNewStory = "Get New Group";
            Setting = "Setting";

            Story_item.setTitle(Story);
            Share_item.setTitle(Share);
            add_item.setTitle(AddGroup);
            change_item.setTitle(ChangeLanguage);
            FeedBack_item.setTitle(Review);
            GetNewStory_item.setTitle(GetNewStory);
            Setting_item.setTitle(Setting);
        }

        // Second interstitial with its own listener, so closing it leads to LangActivity rather
        // than to the category screen.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest_change_language = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest_change_language);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdClosed() {
                Change_Activity();

            }

        });


        // Must be opened before ListData and the feedback check, because both query it.
        Database = DatabaseAccess.getInstance(this);
        this.Database.open();

        ListData();


        // When the check returns 1, a dialog asks for a rating: REMIND LATER calls
        // UpdateToCountZero, and RATE US calls UpdateToIsReviewDone and then opens the store
        // listing.
        if (Database.CheckUserFeedBackPopUpshow() == 1) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home1Activity.this);


            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setMessage("If you like "+ getResources().getString(R.string.app_name) + " application then please rate it on the Google Play Store. We know your time is quite precious but just 10 seconds of it will be lot for us. Thanks for your Support!");
            alertDialog.setNegativeButton("REMIND LATER",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Database.UpdateToCountZero();

                        }
                    });
            alertDialog.setPositiveButton("RATE US", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Database.UpdateToIsReviewDone();
                    final String appPackageName = getPackageName(); // package name of the app
                    // Builds the store URI from this app's own package name, so the listing shown
                    // always matches the installed package.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(intent);

                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();

        }

    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Closing the drawer does not consume the press; the exit logic below still runs on the
        // same press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // On a second press within the window, SplashScreenActivity is relaunched with CLEAR_TOP
        // and EXIT=true, which removes activities above it if it is already in the task.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(Home1Activity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler posts to the main looper; after 2000 ms the flag resets, so presses 2.5 s
        // apart each only show the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home1, menu);
        return true;
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Has no action of its own; only the drawer close below runs.
        if (id == R.id.nav_story) {

        } else if (id == R.id.nav_ChangeLanguage) {

            Change_Language();

        } else if (id == R.id.nav_add_group) {

            change_home1_to_Addgroup();

        } else if (id == R.id.nav_GetNewStory) {

            get_Newstory();
        }else if (id == R.id.nav_share) {

            shareIt();
        } else if (id == R.id.nav_FeedBack) {

            RateApp();
        }
        else if (id == R.id.nav_Setting) {

            Intent i = new Intent(Home1Activity.this, SettingActivity.class);
            startActivity(i);
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Rebuilds the grid from getCategory(ISHindi). Each row becomes a PgHome with its id parsed
     * from column 0, its name from column 1, columns 3 and 6 given to SetIsShow and SetIsImg, and
     * fixed "0" and "1" given to SetIsNew and SetIsCat.
     */
    public void ListData() {
        try {
            ArrayList<PgHome> SubjectList = new ArrayList<PgHome>();
            SubjectList.clear();
            GridView mListView = (GridView) findViewById(R.id.lv_home1);

            Cursor cur = Database.getCategory(ISHindi);
            // An empty cursor leaves SubjectList empty, so the adapter is still set but the grid
            // shows no cells.
            if (cur != null && cur.getCount() != 0) {
                if (cur.moveToFirst()) {
                    do {
                        PgHome pg = new PgHome();
                        // parseInt throws on a non-numeric id; the catch below turns any exception
                        // into a toast, and the grid then gets no adapter or click listener.
                        pg.SetId(Integer.parseInt(cur.getString(0)));
                        pg.SetName(cur.getString(1));
                        pg.SetIsNew("0");
                        pg.SetIsCat("1");
                        pg.SetIsShow(cur.getString(3));
                        pg.SetIsImg(cur.getString(6));

                        SubjectList.add(pg);
                    } while (cur.moveToNext());
                }
            }
            cur.close();

            PgHomeListAdapter adp1;

            adp1 = new PgHomeListAdapter(this, SubjectList);

            mListView.setAdapter(adp1);

            // Reads the id, name and lock flag back from the tapped cell's text views, not from
            // SubjectList, so the adapter's cell layout must contain etxt_Id, Name and
            // etxt_Islock.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                    TextView etxt_id = ((TextView) v.findViewById(R.id.etxt_Id));
                    CatId = etxt_id.getText().toString();

                    TextView txtName = ((TextView) v.findViewById(R.id.Name));
                    CatName = txtName.getText().toString();

                    TextView etxt_islock = ((TextView) v.findViewById(R.id.etxt_Islock));
                    // A tap on a cell whose lock text is exactly "1" is ignored.
                    if (!etxt_islock.getText().toString().equals("1")) {



                        // Category "1" first shows a warning with only a GET IN button; dismissing
                        // the dialog any other way does nothing.
                        if ("1".equals(CatId)){

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home1Activity.this);

                            // Setting Dialog Title
                            alertDialog.setTitle("Warning");


                            // Setting Dialog Message
                            alertDialog.setMessage("By Entering this 18+ Category, You are Very Likely to Encounter Content for 18+ Years old,Such as Photos and Videos");



                            // Setting Positive "Yes" Button
                            alertDialog.setPositiveButton("GET IN",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // If the check returns 1, the interstitial path is
                                            // taken and Home10Activity opens only from its close
                                            // listener. If the ad is not loaded, only a toast
                                            // appears and no screen opens.
                                            if (Database.CheckUserAddPopUpshow() == 1) {
                                                showInterstitial_home1_to_home2();

                                            } else {

                                                Intent i = new Intent(Home1Activity.this, Home10Activity.class);
                                                i.putExtra("CatName",CatName);
                                                i.putExtra("CatId",CatId);
                                                i.putExtra("IsHindi",ISHindi);
                                                startActivity(i);
                                            }

                                        }
                                    });


                            AlertDialog alert = alertDialog.create();
                            alert.show();

                        }else {


                            // Same routing as the GET IN branch, without the warning.
                            if (Database.CheckUserAddPopUpshow() == 1) {
                                showInterstitial_home1_to_home2();
                            } else {

                                Intent i = new Intent(Home1Activity.this, Home10Activity.class);
                                i.putExtra("CatName",CatName);
                                i.putExtra("CatId",CatId);
                                i.putExtra("IsHindi",ISHindi);
                                startActivity(i);
                            }

                        }


                    }


                }
            });

        } catch (Exception ex) {
            // Any failure while building the grid, including a bad cursor value, ends here with
            // only a toast.
            Toast.makeText(this, "Some thing wrong Try After some Time", Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Called from mInterstitialAd's close listener, so LangActivity opens after the ad is
     * dismissed.
     */
    public void Change_Activity() {
        Intent i = new Intent(Home1Activity.this, LangActivity.class);
        startActivity(i);

    }
    /**
     * The language change goes only through the ad: when the ad is not loaded, the user gets a
     * toast and LangActivity does not open.
     */
    public void Change_Language(){
        showInterstitial();
    }
    public void get_Newstory(){
        Intent i = new Intent(Home1Activity.this, GetNewGroupActivity.class);
        startActivity(i);
    }

    public void RateApp() {
        final String appPackageName = getPackageName(); // package name of the app

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));

        startActivity(intent);
    }

    /**
     * The subject carries the app name and a download prompt, while the text carries only the
     * store link built from this package name.
     */
    private void shareIt() {

        String sharelink="https://play.google.com/store/apps/details?id="+this.getPackageName();

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBodyText="I am using "+ getResources().getString(R.string.app_name) +" & I love it! ";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,shareBodyText+" Download Now ");


        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharelink);
        startActivity(Intent.createChooser(sharingIntent, ""));
    }


    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        } else {

            Toast.makeText(Home1Activity.this, "wait a moment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * UpdateToCountZero_IsAdd runs only when the ad is actually shown, not when the toast appears.
     */
    private void showInterstitial_home1_to_home2() {

        if (ad_home1_to_home2.isLoaded()) {

            ad_home1_to_home2.show();
            Database.UpdateToCountZero_IsAdd();
        } else {

            Toast.makeText(Home1Activity.this, "wait a moment...Group Update...Check Internet!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All extras are strings: CatId is passed as the cell's text, and ISHindi is passed under the
     * key IsHindi.
     */
    public void change_home1_to_home2(){

        Intent i = new Intent(Home1Activity.this, Home10Activity.class);
        i.putExtra("CatName",CatName);
        i.putExtra("CatId",CatId);
        i.putExtra("IsHindi",ISHindi);
        startActivity(i);

    }

    /**
     * Only the IsHindi extra is passed; no category is involved in adding a group.
     */
    public void change_home1_to_Addgroup(){

        Intent i = new Intent(Home1Activity.this, AddGroupActivity.class);
        i.putExtra("IsHindi",ISHindi);
        startActivity(i);

    }

}
