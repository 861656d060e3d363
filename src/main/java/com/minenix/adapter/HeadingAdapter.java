/*
 * Shows a list of heading strings in a RecyclerView, one item_bhakt_chintamani row per string,
 * with the text placed in tv_item. onCreateViewHolder inflates a row, and onBindViewHolder sets
 * its text and a click listener. A tap records the index in clickedPosition and starts the detail
 * screen from the given activity, passing the heading under "heading" and its index under
 * "position".
 */
package com.minenix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minenix.R;
import com.minenix.activity.ActivityBhaktiChintamaniDetail;
import com.minenix.textview.TextviewMedium;

import java.util.ArrayList;

public class HeadingAdapter extends RecyclerView.Adapter<HeadingAdapter.HeadingViewHolder> {

    /**
     * Held by reference, so changes the caller makes to the list change getItemCount().
     */
    ArrayList<String> headings;
    /**
     * Overwritten on each onCreateViewHolder call, so it holds only the row inflated most
     * recently.
     */
    View rootView;
    Activity activity;
    int clickedPosition;


    public HeadingAdapter(ArrayList<String> headings, Activity activity) {
        this.headings = headings;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return headings.size();
    }

    @Override
    public void onBindViewHolder(HeadingAdapter.HeadingViewHolder holder, final int position) {
        holder.title.setText(headings.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heading = headings.get(position);
                clickedPosition = position;
                Intent intent = new Intent(activity, ActivityBhaktiChintamaniDetail.class);
                intent.putExtra("heading", heading);
                intent.putExtra("position", clickedPosition);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public HeadingAdapter.HeadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params resolve.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bhakt_chintamani, parent, false);
        return new HeadingViewHolder(rootView);
    }

    public class HeadingViewHolder extends RecyclerView.ViewHolder {
        TextviewMedium title;

        public HeadingViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item);

        }
    }
}
