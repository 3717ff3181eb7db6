/*
 * Fetches a JSON list of items from the address in the "url" extra and shows it as an image
 * gallery. onCreate sets up the layout, a Volley queue and Gson, then starts the GET request.
 * Volley later calls either the success listener, which parses the body and builds a fresh
 * GalleryAdapter, or the error listener, which shows a message chosen by error kind. Both
 * listeners stop the swipe spinner, and pull-to-refresh repeats the same fetch.
 */
package com.obriren.ssp;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obriren.systematic.R;

import java.util.Arrays;
import java.util.List;

public class galleryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private RequestQueue requestQueue;
    private Gson gson;
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * This listener calls errorListener even though that field is declared later, because the call
     * happens only when a response arrives, after construction has assigned both fields.
     */
    private final Response.Listener<String> successListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            PaperItem[] items = PaperItem.fromJson(gson, response);
            // An empty or non-array body is reported like a failed request.
            if (items == null) {
                // A ParseError made this way carries no network response, so the error listener
                // falls through to its last branch and shows the server-down toast.
                errorListener.onErrorResponse(new ParseError());
                return;
            }
            List<PaperItem> paperItems = Arrays.asList(items);
            // The list and adapter are rebuilt on every success, so a refresh replaces the
            // previous items entirely instead of merging them.
            recyclerView = (RecyclerView)findViewById(R.id.galleryRecyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(galleryActivity.this, paperItems);
            recyclerView.setAdapter(adapter);
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.galleryProgressBar);
            TextView progressText = (TextView)findViewById(R.id.galleryProgressText);
            // Fading to alpha 0 over 500 ms hides the loading bar and text while leaving them in
            // the layout.
            progressBar.animate().alpha(0.0f).setDuration(500).start();
            progressText.animate().alpha(0.0f).setDuration(500).start();
            ((SwipeRefreshLayout)findViewById(R.id.gallerySwipeRefreshLayout)).setRefreshing(false);

        }
    };
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ((SwipeRefreshLayout)findViewById(R.id.gallerySwipeRefreshLayout)).setRefreshing(false);
            TextView progressText = (TextView)findViewById(R.id.galleryProgressText);
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.galleryProgressBar);

            NetworkResponse response = error.networkResponse;
            // Cases are tried in order: timeouts and lost connections first, then any reply with a
            // body, then everything else. A reply with a body but a status other than 404, such as
            // 500, only stops the spinner and shows no message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                progressText.setText("Restore Connectivity\n \nPull Down to reload!");
                // Only the bar is faded here; the text keeps full alpha so the message stays
                // readable.
                progressBar.animate().alpha(0.0f).setDuration(1000).start();
                Toast.makeText(galleryActivity.this, "Network Error Check Your Connection", Toast.LENGTH_SHORT).show();
            } else if (response != null && response.data!=null) {
                if(response.statusCode == 404){
                    progressText.setText("Papers Not found\n \nTry other Courses!");
                    progressBar.animate().alpha(0.0f).setDuration(1000).start();
                }
            } else {
                Toast.makeText(galleryActivity.this, "Server Down! Try again Later", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private void fetchContent(String url){
        StringRequest request = new StringRequest(
                Request.Method.GET, url,
                successListener, errorListener);
        requestQueue.add(request);
    }

    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("header"));
        ((ProgressBar)findViewById(R.id.galleryProgressBar)).setVisibility(View.VISIBLE);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        gson = new GsonBuilder().create();
        // The request is sent before the orientation is set. This works because Volley delivers
        // responses on the main thread, which runs them only after onCreate returns.
        fetchContent(getIntent().getStringExtra("url"));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.gallerySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh stops the old request queue, creates a new one and Gson, then
                // fetches the same "url" extra again.
                requestQueue.stop();
                requestQueue = Volley.newRequestQueue(getApplicationContext());
                gson = new GsonBuilder().create();
                fetchContent(getIntent().getStringExtra("url"));
            }
        });
    }
}
