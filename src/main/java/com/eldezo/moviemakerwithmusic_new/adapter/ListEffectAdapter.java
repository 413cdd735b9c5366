/*
 * Shows effect thumbnails in a RecyclerView as square cells and reports taps on them. The host
 * sets the cell size, the gap and the click listener, and each bind resizes the item view from
 * those values. setColumnWidth should therefore be called before the first layout, since an unset
 * width is 0 and gives zero-sized cells. A thumbnail comes from a bundled resource when the effect
 * carries a non-zero resource id; otherwise Glide loads the effect's thumb address.
 */
package com.eldezo.moviemakerwithmusic_new.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.model.ListVideoEffect;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnRecyclerClickListener;

import java.util.List;

public class ListEffectAdapter extends RecyclerView.Adapter<ListEffectAdapter.ViewHolder> {
    private final Activity mActivity;
    /**
     * The caller's list is held, not copied, so later changes to it reach the adapter through the
     * same reference.
     */
    private final List<ListVideoEffect> mData;
    private int mColumnWidth;
    private int mColumnSpace;
    private OnRecyclerClickListener mListener;

    public ListEffectAdapter(Activity activity, List<ListVideoEffect> data) {
        mActivity = activity;
        mData = data;
    }

    public void setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
    }

    public void setColumnSpace(int columnSpace) {
        mColumnSpace = columnSpace;
    }

    public void setOnItemClickListener(OnRecyclerClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ListVideoEffect effect = mData.get(position);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Width and height both take mColumnWidth, which makes each cell square, and the right
        // margin leaves the gap before the next cell.
        params.width = params.height = mColumnWidth;
        params.rightMargin = mColumnSpace;
        // A resource id of 0 means there is no bundled thumbnail, so the remote thumb is loaded
        // instead.
        if (effect.getThumblocalResId() != 0) {
            holder.mImageThumb.setImageResource(effect.getThumblocalResId());
        } else {
            Glide.with(mActivity).load(effect.getThumb()).into(holder.mImageThumb);
        }
        // mListener is read at click time, so a listener set after binding still gets the tap; the
        // position is the one captured when this cell was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(position, v, effect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the thumbnail view once for each inflated item, so binds reuse it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageThumb;

        ViewHolder(View itemView) {
            super(itemView);
            mImageThumb = (ImageView) itemView.findViewById(R.id.image_thumb_effect);
        }
    }
}
