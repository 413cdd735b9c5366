/*
 * Lists the files of one folder as RecyclerView rows, each with a thumbnail and a name. Tapping a
 * row opens VideoSavedActivity with that file's path. The file list is read once in the
 * constructor, so later changes to the folder need a new adapter. Subclasses choose another row
 * layout through getItemLayout.
 */
package com.eldezo.moviemakerwithmusic_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.activity.VideoSavedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private final Context mContext;
    private final List<File> mVideos = new ArrayList<>();

    public MyVideoAdapter(Context context, String folder) {
        mContext = context;
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            // Sorts by path name. For names with the same number of digits, like
            // EditVideoActivity's millisecond names, this puts the oldest first.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped; every plain file is kept, whatever its type.
                if (file.isFile()) {
                    mVideos.add(file);
                }
            }
        }
    }

    /**
     * Hook for subclasses; any layout returned must contain image_thumb_video and text_video_name
     * for ViewHolder.
     */
    protected int getItemLayout() {
        return R.layout.item_my_video;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final File video = mVideos.get(position);
        // Glide loads the thumbnail from the local file path.
        Glide.with(mContext).load(video.getPath()).into(holder.mImageThumb);
        holder.mTextName.setText(video.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only VIDEO_URL, without the BACK_HOME extra the save flow adds.
                Intent intent = new Intent(mContext, VideoSavedActivity.class);
                intent.putExtra("VIDEO_URL", video.getPath());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageThumb;
        TextView mTextName;

        ViewHolder(View itemView) {
            super(itemView);
            mImageThumb = (ImageView) itemView.findViewById(R.id.image_thumb_video);
            mTextName = (TextView) itemView.findViewById(R.id.text_video_name);
        }
    }
}
