/*
 * Shows a scrolling list of images, one row per PaperItem. Each holder inflates a gallery row
 * layout, and Glide fetches the picture for whichever item is bound to it. The item list is held
 * by reference and only read, so its size and order decide the rows.
 */
package com.obriren.ssp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obriren.systematic.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PaperItem> items;
    int selected = 0;
    private LayoutInflater inflater;
    private Activity activity;
    public GalleryAdapter(Activity activity, List<PaperItem> items) {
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
        GalleryHolder galleryHolder = (GalleryHolder)holder;
        PaperItem item = items.get(position);
        // The image address is the fixed host prefix followed directly by item.key with no
        // separator, so a key such as /img/a.jpg is appended exactly as it is. Glide loads it
        // asynchronously, and a recycled holder's view receives the load for its newly bound item.
        Glide.with(activity).load("http://content.example" + item.key).into(galleryHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallerycontainer, parent, false);
        GalleryHolder holder = new GalleryHolder(view);
        return holder;
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public GalleryHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.galleryContainerImage);
        }
    }
}
