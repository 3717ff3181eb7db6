/*
 * Lists downloadable PDFs as titled rows and hands a tapped row's file to the system
 * DownloadManager, which saves it in the public Downloads folder. Binding copies each item's key
 * into the row title and its fileUrl into the holder. The click listener is set once, when the
 * holder is created, and reads both values back at tap time, so it acts on whatever item the
 * holder was last bound to.
 */
package com.obriren.ssp;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obriren.systematic.R;

import java.util.List;

public class SinglePdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PaperItem> items;
    int selected = 0;
    private LayoutInflater inflater;
    private Activity activity;
    public SinglePdfAdapter(Activity activity, List<PaperItem> items) {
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
        // The cast holds because onCreateViewHolder only ever creates SinglePdfHolder.
        SinglePdfHolder singlePdfHolder = (SinglePdfHolder)holder;
        PaperItem item = items.get(position);
        singlePdfHolder.titleView.setText(item.key);
        singlePdfHolder.fileUrl = item.fileUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_pdf_container, parent, false);
        SinglePdfHolder holder = new SinglePdfHolder(view);
        return holder;
    }

    class SinglePdfHolder extends RecyclerView.ViewHolder {
        String fileUrl;
        TextView titleView;
        public SinglePdfHolder(final View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is the fixed host prefix plus fileUrl. The row title serves as
                    // both the notification title and the saved file name; for example, the title
                    // Physics becomes Downloads/Physics.pdf.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://content.example" + fileUrl));

                    request.setDescription("Downloading PDF");
                    request.setTitle(titleView.getText());

                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, titleView.getText() + ".pdf");
                    DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);

                    Toast.makeText(v.getContext(), "Downloading...", Toast.LENGTH_LONG).show();
                }
            });

            // This is assigned after the listener is attached, which works because titleView is
            // only read inside onClick, after construction has finished.
            titleView = (TextView)itemView.findViewById(R.id.subjectTitle);
        }
    }
}
