/*
 * Shows one row per subject of a single course, and tapping a row opens a three-choice dialog that
 * builds a listing URL from the course id and the row's title. The choice then starts
 * TestPaperShowcase for test papers or singlePDF for notes and revision papers. The adapter keeps
 * the course id and name and copies them into each holder on every bind. The click listener is
 * made once per holder and reads those fields and the title only when tapped, so it follows
 * whichever row the holder currently shows.
 */
package com.obriren.ssp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obriren.systematic.R;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int selectedPosition = 0;
    private String courseId;
    private String courseName;
    /**
     * One row per entry, since getItemCount returns its length; the array must not be null.
     */
    private String[] subjects;
    private Activity activity;
    private LayoutInflater inflater;

    public SubjectAdapter(Activity activity, String courseId, String[] subjects, String courseName) {
        this.activity = activity;
        // Taking the inflater from the activity gives row layouts the activity's theme.
        this.inflater = LayoutInflater.from(activity);
        this.subjects = subjects;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    @Override
    public int getItemCount() {

        return this.subjects.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only SubjectViewHolder instances,
        // whatever the viewType.
        SubjectViewHolder shownHolder = (SubjectViewHolder) holder;
        shownHolder.titleView.setText(subjects[position]);
        // Holders are recycled, so the course id and name are reset on every bind, not at
        // creation.
        shownHolder.courseId = this.courseId;
        shownHolder.courseName = this.courseName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent lets the row take its layout params, while attachToRoot false leaves
        // attaching to RecyclerView.
        View view = inflater.inflate(R.layout.subject_container,parent,false);
        SubjectViewHolder subjectViewHolder = new SubjectViewHolder(view);
        return subjectViewHolder;
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder{

        /**
         * Set by onBindViewHolder and read inside the click listener at click time, never at
         * construction.
         */
        String courseId;
        String courseName;
        TextView titleView;

        public SubjectViewHolder(View itemView) {

            super(itemView);

            // This view both shows the subject and supplies the subject query value sent in the
            // URL.
            titleView = (TextView) itemView.findViewById(R.id.subjectTitle);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v) {

                        final Context context = v.getContext();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Select A Choice")
                                .setItems(new CharSequence[]
                                                {"TestPapers / Solutions"
                                                ,"Notes"
                                                ,"Revisionary Test Papers"
                                                }
                                        , new DialogInterface.OnClickListener() {
                                            // The index matches the item order above: 0 test
                                            // papers, 1 notes, 2 revision test papers.
                                            public void onClick(DialogInterface dialog, int which) {

                                                Uri.Builder uriBuilder = new Uri.Builder();
                                                Intent intent = null;

                                                uriBuilder
                                                        .scheme("http")
                                                        .authority("www.studyportal.example")
                                                        .appendPath("ssp")
                                                        .appendPath("list")
                                                        .appendPath(courseId)
                                                        .appendQueryParameter("subject", (String) titleView.getText());

                                                // Only indices 0 to 2 are handled; any other value
                                                // leaves intent null and starts nothing.
                                                switch (which) {
                                                    case 0:
                                                        intent = new Intent(context,TestPaperShowcase.class);
                                                        uriBuilder.appendQueryParameter("type","test");

                                                                // TestPaperShowcase reads "header" as its action bar
                                                                // title and "url" as the address it fetches.
                                                                intent.putExtra("header", courseName + " > TestPapers > " + titleView.getText());
                                                        intent.putExtra("url", uriBuilder.build().toString());
                                                        context.startActivity(intent);
                                                        break;
                                                    case 1:
                                                        // Notes and revision papers both open singlePDF and
                                                        // differ only in the type value and the header
                                                        // label.
                                                        intent = new Intent(context,singlePDF.class);
                                                        uriBuilder.appendQueryParameter("type","notes");

                                                                intent.putExtra("header", courseName + " > Notes > " + titleView.getText());
                                                        intent.putExtra("url", uriBuilder.build().toString());
                                                        context.startActivity(intent);
                                                        break;
                                                    case 2:
                                                        intent = new Intent(context,singlePDF.class);
                                                        uriBuilder.appendQueryParameter("type","rtp");

                                                      intent.putExtra("header", courseName + " > RTP > " + titleView.getText());
                                                        intent.putExtra("url", uriBuilder.build().toString());
                                                        context.startActivity(intent);
                                                        break;
                                                }
                                            }
                                        });

                        builder.create();
                        builder.show();

                    }
                });
        }

    }
}
