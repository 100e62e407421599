/*
 * Shows local videos in a RecyclerView, each row with a thumbnail that Glide loads from the
 * video's file path and the item's duration text. Tapping a thumbnail reports that item's path to
 * the hosting context, which must implement VideoSelectListener.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.listener.VideoSelectListener;
import com.app.fanytelbusiness.model.VideoItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideoSelectListener listener;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it appear only after the adapter
        // is notified.
        this.videos = videos;
        // The context is cast to the listener, so a context that does not implement
        // VideoSelectListener makes this constructor throw ClassCastException.
        listener = (VideoSelectListener) context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myholder, final int position) {
        if (myholder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) myholder;
            final VideoItem item = videos.get(position);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide decodes an image from the video file at this path and draws it into the
            // centre-cropped thumbnail.
            Glide.with(context).load(new File(item.getPath())).into(holder.thumbnail);
            holder.durationText.setText(item.getDuration());
            // A new listener is set on each bind and captures this row's item, so a recycled view
            // reports the path of the row it now shows.
            holder.thumbnailParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onVideoSelected(item.getPath());
                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // There is a single view type, so every row uses this layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_display, parent, false);
        return new VideoViewHolder(view);
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        RelativeLayout thumbnailParent;
        TextView durationText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.display_img);
            thumbnailParent = (RelativeLayout) itemView.findViewById(R.id.image_parent_layout);
            durationText = (TextView) itemView.findViewById(R.id.duration_tv);
        }
    }


}
