/*
 * Shows a vertical list of subjects with no network work. The "course", "subjects" and "header"
 * intent extras go straight to SubjectAdapter, and "header" also becomes the action bar title.
 */
package com.obriren.ssp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obriren.systematic.R;

public class subjectView extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SubjectAdapter adapter;
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("header"));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView)findViewById(R.id.subjectRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The subjects array is passed as given. If the extra is absent, getStringArrayExtra
        // returns null and that null reaches the adapter.
        adapter = new SubjectAdapter(subjectView.this, getIntent().getStringExtra("course"), getIntent().getStringArrayExtra("subjects"), getIntent().getStringExtra("header"));
        recyclerView.setAdapter(adapter);

    }
}
