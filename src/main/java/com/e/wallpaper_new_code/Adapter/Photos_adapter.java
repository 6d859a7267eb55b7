/*
 * Backs a RecyclerView grid with a list of wallpaper items. Each row inflates photos_item, and
 * binding loads that item's thumbnail into the row's root view with Picasso.
 */
package com.e.wallpaper_new_code.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.wallpaper_new_code.Model.wallpaper;
import com.e.wallpaper_new_code.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The list is stored by reference, so getItemCount tracks later changes to it, but the grid only
 * redraws when notified.
 */
public class Photos_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<wallpaper> wallpapers;

    public Photos_adapter(Context context, ArrayList<wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used; it holds no extra state.
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.photos_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast only works because photos_item's root view is an ImageView; recycled rows are
        // reloaded on each bind.
        Picasso.with(this.context).load(this.wallpapers.get(position).getThumbnail()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }
}
