/*
 * Fetches a JSON list of papers from the "url" extra with Volley, parses it with
 * PaperItem.fromJson, and shows it in a vertical RecyclerView through TestPaperAdapter, fading out
 * the progress views. Request failures and bodies that cannot be parsed go to one error listener,
 * which stops the refresh spinner and may change the progress text or show a toast. Pulling down
 * rebuilds the queue and repeats the fetch. startPhoneSignIn stores a download path and file name,
 * then runs a phone sign-in. onActivityResult with request code 121 reads them back to queue a PDF
 * download or to report that sign-in succeeded.
 */
package com.obriren.ssp;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.ui.auth.AuthUI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obriren.systematic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestPaperShowcase extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Both are set by startPhoneSignIn and read in onActivityResult once sign-in returns.
     */
    private String fileName;
    private String downloadPath;
    private TestPaperAdapter adapter;
    private Gson gson;
    private RequestQueue requestQueue;
    /**
     * Created when the field is initialised; its orientation is set in onCreate before any
     * response arrives.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    /**
     * Volley calls successListener or errorListener on the main thread once the request finishes.
     */
    private void loadPaper(String url){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                TestPaperShowcase.this.successListener,
                TestPaperShowcase.this.errorListener);

        requestQueue.add(stringRequest);
    }

    /**
     * The provider list holds only phone sign-in; the result comes back to onActivityResult with
     * request code 121.
     */
    public void startPhoneSignIn(String path, String fileName){
        this.downloadPath = path;
        this.fileName = fileName;
        final List<AuthUI.IdpConfig> selectedProviders = new ArrayList<>();
        selectedProviders.add(
                new AuthUI.IdpConfig.Builder("phone").build());

        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(selectedProviders)
                        .build(),
                121);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 121 is the request code passed by startPhoneSignIn.
        if (requestCode == 121) {

            if(resultCode== RESULT_OK){
                String toastString;

                // A null or empty path means a sign-in with no file attached, so only the success
                // toast is shown.
                if(downloadPath != null && !downloadPath.isEmpty()) {

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://studyportal.example" + downloadPath));
                    request.setDescription("Downloading PDF");
                    request.setTitle(fileName);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file is saved as Downloads/<fileName>.pdf, and its notification stays
                    // visible after completion.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");

                    DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                    toastString = "Downloading...";
                }
                else{
                    toastString = "Sign In Success!";
                }
                Toast.makeText(this, toastString, Toast.LENGTH_LONG).show();
            }

            // A cancelled sign-in shows this toast; other result codes show nothing here.
            if(resultCode== RESULT_CANCELED)
            {
                Toast.makeText(this, "Log in failed try again later!", Toast.LENGTH_LONG).show();
            }
        }


        else {
            Toast.makeText(this,resultCode,Toast.LENGTH_LONG).show();
        }
    }

    private final Response.Listener<String> successListener = new Response.Listener<String>(){
        @Override
        public void onResponse(String response) {

            List<PaperItem> paperItems ;

            // The body must be a JSON array of PaperItem objects; an empty or non-array body is
            // reported like a failed request. Arrays.asList returns a fixed-size list backed by
            // that array.
            PaperItem[] items = PaperItem.fromJson(gson, response);
            if (items == null) {
                errorListener.onErrorResponse(new ParseError());
                return;
            }
            paperItems = Arrays.asList(items);

            // The view is looked up and given a new adapter on every success, so a refresh
            // replaces the whole list with the new items.
            recyclerView = (RecyclerView) findViewById(R.id.testPaperRecycler);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TestPaperAdapter(TestPaperShowcase.this,paperItems);
            recyclerView.setAdapter(adapter);

            ProgressBar progressBar = (ProgressBar) findViewById(R.id.testPaperProgressBar);
            TextView progressText = (TextView) findViewById(R.id.testPaperProgressText);

            // Fading to alpha 0 over 500 ms hides the views without removing them from the layout.
            progressBar.animate().alpha(0).setDuration(500).start();
            progressText.animate().alpha(0).setDuration(500).start();

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            // This ends the spinner started by a pull-down refresh and has no effect after the
            // first load.
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    private final Response.ErrorListener errorListener= new Response.ErrorListener(){

        @Override
        public void onErrorResponse(VolleyError error) {


            // The spinner is stopped first, whatever kind of error occurred.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setRefreshing(false);

            TextView progressText = (TextView) findViewById(R.id.testPaperProgressText);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.testPaperProgressBar);

            String message=null;
            NetworkResponse response = error.networkResponse;

            // Timeouts and lost connections get a toast, plus a hint to pull down once
            // connectivity is back.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                message = "Network Error Check Your Connection";
                progressText.setText("Restore Connectivity\n \nPull Down to reload!");
                progressBar.animate().alpha(0).setDuration(1000).start();
            }
            else if(response == null || response.data == null) {
                message = "Server Down! Try again Later";
            }
            else {
                // Any response that has a body returns here without a toast; only a 404 changes
                // the text and fades the progress bar.
                if (response.statusCode == 404) {
                    progressText.setText("Papers Not found\n \nTry other Courses!");
                    progressBar.animate().alpha(0).setDuration(1000).start();
                }
                return;
            }

            Toast.makeText(TestPaperShowcase.this,message,Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_showcase);

        // getSupportActionBar returns null unless the theme provides an action bar, so this layout
        // needs one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(this.getIntent().getStringExtra("header"));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.testPaperProgressBar);
        progressBar.setVisibility(View.VISIBLE);

        // The application context keeps the queue from holding a reference to this activity.
        requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        gson = new GsonBuilder().create();
        // The response is delivered only after onCreate returns, so the orientation set next is
        // already in place when the list is laid out.
        loadPaper(this.getIntent().getStringExtra("url"));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh stops and replaces the queue, replaces Gson, then repeats the request
                // with the same url extra.
                requestQueue.stop();
                requestQueue = Volley.newRequestQueue(getApplicationContext());
                gson = new GsonBuilder().create();
                loadPaper(TestPaperShowcase.this.getIntent().getStringExtra("url"));
            }
        });

    }

}
