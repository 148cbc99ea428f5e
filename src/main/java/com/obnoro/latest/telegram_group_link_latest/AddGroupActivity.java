/*
 * Collects a group name, invite link, category and language, checks the link against a pattern,
 * and then, off the main thread, asks the server for the last group of the chosen category and
 * inserts the new group with the next sort number. btn_add_group validates the input and fills
 * G_name, G_link and Categ_Id before it starts AddGroup, while the language listener keeps Lang_Id
 * current. AddGroup's doInBackground reads these fields, writes sort_id and the static
 * Json_string, and onPostExecute reads Json_string to choose the toast. The two server calls run
 * in that order so the insert can carry the follow-on sort number.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity extends AppCompatActivity {
    public String G_name = "";
    public String G_link = "";
    /**
     * Server category id sent with both requests; it starts at "1" and is replaced from the
     * spinner position on each submission whose link passes the pattern.
     */
    public String Categ_Id = "1";
    /**
     * Sort number for the insert; it keeps its previous value when the last-group reply is an
     * empty array, so a later submission in the same activity reuses the number computed before.
     */
    public String sort_id = "1";
    private String TAG = Home10Activity.class.getSimpleName();
    /**
     * Static, so it is shared by every AddGroup task and outlives the activity; it holds the
     * insert reply that onPostExecute reads.
     */
    private static String Json_string = "";

    private ProgressDialog pDialog;

    /**
     * Server language id; it stays empty until the language spinner's listener runs, and it is
     * sent as it is with the insert.
     */
    String Lang_Id = "";
    private Spinner mTextCate, mTextLang;


    public Pattern pattern;
    public Matcher matcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);

        TextView linkt = (TextView) findViewById(R.id.tv_detail);
        linkt.setText("Paste the Invite Link of Your Telegram Group" + System.getProperty("line.separator") + "Example:" + System.getProperty("line.separator") + "https://t.me/joinchat/AAAAAExampleInvite0000");


        mTextCate = (Spinner) findViewById(R.id.textFonts);


        mTextLang = (Spinner) findViewById(R.id.drl_lang1);
        mTextLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the spinner index to a server language id, e.g. position 2 gives "9".
                Lang_Id = convertLangPositionToPath(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    //button click for show message
    public void btn_click_me(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        String message = "Step :- " + System.getProperty("line.separator") + System.getProperty("line.separator") + "1) Open Your Group" + System.getProperty("line.separator") + "2) Click on Group’s name. It’s at the top of the screen." + System.getProperty("line.separator") + "3) Tap on Add Member option" + System.getProperty("line.separator") + "4) Click on Invite Group via link" + System.getProperty("line.separator") + "5) Copy Link & Paste here";
        builder.setMessage(message);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Bound from the layout as a click handler. Validation stops at the first failing field, so
     * each tap shows at most one toast. A name made only of spaces is not empty and passes.
     */
    public void btn_add_group(View view) {

        TextView mTextGroup_Name = (TextView) findViewById(R.id.etv_group_name);
        TextView mTextGroup_Link = (TextView) findViewById(R.id.etv_grouplink);

        G_name = mTextGroup_Name.getText().toString();
        G_link = mTextGroup_Link.getText().toString();
        if (G_name == null || G_name.isEmpty() || G_name.equals("")) {
            Toast.makeText(this, "Enter Valid Group Name ", Toast.LENGTH_SHORT).show();
        } else if (G_link == null || G_link.isEmpty() || G_link.equals("")) {
            Toast.makeText(this, "Enter Valid Group Link ", Toast.LENGTH_SHORT).show();
        } else {

            // http(s)://t.me/... or http(s)://telegram.me/..., optionally with joinchat/
            String rex = "^(?:http(?:|s)):\\/\\/(telegram|t)\\.me\\/(?:|joinchat\\/)(?:[A-Za-z0-9\\-_#]+)$";

            pattern = Pattern.compile(rex);
            matcher = pattern.matcher(G_link);
            if (matcher.matches()) {

                // The category is read only here, at submit time, unlike the language, which
                // follows each spinner change.
                Categ_Id = convertCatePositionToPath(mTextCate.getSelectedItemPosition());

                // Starts a new task on each valid tap; the non-cancelable progress dialog covers
                // the screen until onPostExecute dismisses it.
                new AddGroup().execute();


            } else {
                Toast.makeText(this, "Enter Valid Group Link", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Turns a category spinner position into a server category id. Several positions share an id:
     * 0, 4 and any position outside 0..18 give "20", and 2 and 17 both give "19".
     */
    public String convertCatePositionToPath(int position) {

        String path = "20";
        switch (position) {
            case 0:
                path = "20";
                break;
            case 1:
                path = "15";
                break;
            case 2:
                path = "19";
                break;
            case 3:
                path = "17";
                break;
            case 4:
                path = "20";
                break;
            case 5:
                path = "9";
                break;
            case 6:
                path = "7";
                break;
            case 7:
                path = "11";
                break;
            case 8:
                path = "6";
                break;
            case 9:
                path = "3";
                break;
            case 10:
                path = "4";
                break;
            case 11:
                path = "5";
                break;
            case 12:
                path = "12";
                break;
            case 13:
                path = "13";
                break;
            case 14:
                path = "14";
                break;
            case 15:
                path = "16";
                break;
            case 16:
                path = "2";
                break;
            case 17:
                path = "19";
                break;
            case 18:
                path = "1";
                break;
            default:
                path = "20";
                break;
        }

        return path;
    }

    /**
     * Turns a language spinner position into a server language id. Positions 0, 1 and any position
     * outside 0..10 give "4"; for example, position 7 gives "5".
     */
    public String convertLangPositionToPath(int position) {

        String path = "4";
        switch (position) {
            case 0:
                path = "4";
                break;
            case 1:
                path = "4";
                break;
            case 2:
                path = "9";
                break;
            case 3:
                path = "2";
                break;
            case 4:
                path = "10";
                break;
            case 5:
                path = "11";
                break;
            case 6:
                path = "12";
                break;
            case 7:
                path = "5";
                break;
            case 8:
                path = "6";
                break;
            case 9:
                path = "7";
                break;
            case 10:
                path = "8";
                break;


            default:
                path = "4";
                break;
        }

        return path;
    }

    /**
     * Runs two network calls one after the other on a background thread, between a progress dialog
     * created in onPreExecute and dismissed in onPostExecute; the dialog lives in the activity
     * field pDialog.
     */
    private class AddGroup extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(AddGroupActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Stays "" unless the insert is sent, so a failed last-group read shows no success.
            Json_string = "";

            // Making a request to url and getting response
            String LastGroup_string = sh.get_LastGroup_tele(Categ_Id);

            if (LastGroup_string != null) {
                try {
                    // The reply is expected to be a bare JSON array, which JSONObject cannot parse
                    // directly, so it is wrapped as {"story": [...]} first.
                    LastGroup_string = "{" + "\"story\":" + LastGroup_string + "}";
                    JSONObject jsonObj = new JSONObject(LastGroup_string);


                    // Getting JSON Array node
                    JSONArray story = jsonObj.getJSONArray("story");

                    // the next sort_id follows the last group's one
                    for (int i = 0; i < story.length(); i++) {
                        JSONObject c = story.getJSONObject(i);
                        // org.json returns a JSON null as the text "null", so that case and an
                        // empty value both reset the number to 1. With several entries only the
                        // last one counts; e.g. [{"sort_id":"41"}] yields "42".
                        if (c.getString("sort_id").equals("null")) {
                            sort_id = "1";

                        } else if (c.getString("sort_id").equals("") || c.getString("sort_id") == null) {
                            sort_id = "1";

                        } else {
                            int serialno = Integer.parseInt(c.getString("sort_id"));
                            serialno++;
                            sort_id = Integer.toString(serialno);
                        }

                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the UI thread, hence runOnUiThread. Returning here
                    // skips the insert, so Json_string stays empty and onPostExecute adds no
                    // second toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Try after some time", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    return null;

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Try after some time", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return null;

            }
             // The insert runs only once the last group was read, so sort_id follows it.
             Json_string = sh.insert_Group_tele(Categ_Id, G_name, G_link, sort_id, Lang_Id);

            // Logs the wrapped last-group reply, not the insert reply.
            Log.e(TAG, "Response from url: " + LastGroup_string);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // An exception while dismissing or toasting is caught, and the dialog is dismissed in
            // the catch if it is still showing, so it does not stay up after such a failure.
            try {
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The success toast shows only when the insert was sent and answered without error.
                if (Json_string.equals("Error occured"))
                    Toast.makeText(AddGroupActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                else if (!Json_string.equals(""))
                    Toast.makeText(AddGroupActivity.this, "Group Add Sucessfully", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }

    }


}
