/*
 * Each row carries four values copied in at bind time: the title, the question path, the solution
 * path and the video address. A tap builds a four-option dialog, and the chosen index selects one
 * action: a DownloadManager request for the question or solution PDF, a view intent for the video,
 * or a mail compose intent. Only the solution option depends on Firebase sign-in state, and it may
 * hand off to the hosting TestPaperShowcase activity.
 */
package com.obriren.ssp;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.obriren.systematic.R;

import java.util.List;

/**
 * Lists test papers. Tapping a row opens a chooser for the question, solution, video or a support
 * mail. An item's key is its title and its fileUrl is the question path.
 */
public class TestPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PaperItem> items;
    int selected = 0;
    private LayoutInflater inflater;
    private Activity activity;
    public TestPaperAdapter(Activity activity, List<PaperItem> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TestPaperHolder. All three link
        // fields are overwritten on every bind, including with null, so a recycled holder does not
        // keep a previous item's links.
        TestPaperHolder testPaperHolder = (TestPaperHolder)holder;
        PaperItem item = items.get(position);
        testPaperHolder.titleView.setText(item.key);
        testPaperHolder.fileUrl = item.fileUrl;
        testPaperHolder.solutionUrl = item.solutionUrl;
        testPaperHolder.videoUrl = item.videoUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.test_paper_container, parent, false);
        TestPaperHolder holder = new TestPaperHolder(view);
        return holder;
    }

    class TestPaperHolder extends RecyclerView.ViewHolder {
        /**
         * These are read only when the user taps, so the dialog uses the values from the most
         * recent bind.
         */
        String fileUrl, solutionUrl, videoUrl;
        TextView titleView;
        public TestPaperHolder(final View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.textPaperTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext());
                    // The which index follows the array order: 0 Question, 1 Solution, 2 Video, 3
                    // query mail. Reordering the labels changes which action each one runs.
                    dialogBuilder.setTitle("Select a Choice").setItems(new CharSequence[]{"Question", "Solution", "Video", "I've a Query"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // The question path is appended to the fixed host prefix. The
                                    // file is saved in public Downloads as the row title plus
                                    // .pdf, with a notification that stays visible after
                                    // completion.
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://content.example" + fileUrl));

                                    request.setDescription("Downloading PDF");
                                    request.setTitle(titleView.getText());

                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, titleView.getText() + ".pdf");
                                    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                    manager.enqueue(request);

                                    Toast.makeText(itemView.getContext(), "Downloading...", Toast.LENGTH_LONG).show();
                                    break;
                                case 1:
                                    Context context = itemView.getContext();
                                    // A signed-in Firebase user gets the solution directly;
                                    // otherwise the path and title go to the hosting activity's
                                    // phone sign-in method.
                                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        // A null or empty solution path shows a toast and
                                        // downloads nothing.
                                        if (solutionUrl == null || solutionUrl.isEmpty())
                                            Toast.makeText(itemView.getContext(), "Not Found on Server!", Toast.LENGTH_LONG).show();
                                        else {
                                            DownloadManager.Request solutionRequest = new DownloadManager.Request(Uri.parse("http://content.example" + solutionUrl));

                                            solutionRequest.setDescription("Downloading PDF");
                                            solutionRequest.setTitle(titleView.getText());

                                            solutionRequest.allowScanningByMediaScanner();
                                            solutionRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            // The solution is saved under the same title-based
                                            // file name as the question, for example
                                            // Downloads/Paper1.pdf for either choice.
                                            solutionRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, titleView.getText() + ".pdf");
                                            DownloadManager solutionManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                            solutionManager.enqueue(solutionRequest);

                                            Toast.makeText(itemView.getContext(), "Downloading...", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // Sign-in is only started when the row's context is a
                                        // TestPaperShowcase. In any other host, a signed-out tap
                                        // on Solution does nothing.
                                        if(context instanceof TestPaperShowcase) {
                                            ((TestPaperShowcase)context).startPhoneSignIn(solutionUrl, (String) titleView.getText());
                                        }

                                    }
                                    break;
                                case 2:
                                    // The video address is used as a full URI rather than joined
                                    // to the host prefix. A null or empty value only shows a
                                    // toast.
                                    if(videoUrl == null || videoUrl.isEmpty())
                                        Toast.makeText(itemView.getContext(), "Video Not Found on Server!", Toast.LENGTH_LONG).show();
                                    else {
                                        // ACTION_VIEW lets the system pick an app able to open the
                                        // address.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                                        itemView.getContext().startActivity(intent);
                                    }
                                    break;
                                case 3:
                                    // ACTION_SENDTO with a mailto URI opens a mail app addressed
                                    // to the support mailbox.
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@content.example"));
                                    itemView.getContext().startActivity(emailIntent);
                                    break;

                            }
                        }

                    });
                    dialogBuilder.create();
                    // A new builder and dialog are made on every tap, so nothing carries over
                    // between taps.
                    dialogBuilder.show();
                }
            });
        }
    }
}
