/*
 * Binds one section's videos to cells, each showing the video's title and a thumbnail that Glide
 * loads from its thumbnail URL. Both the count and the binding read the section's items list
 * directly. A cell click reports the section and the cell's bound item to the listener, which in
 * MainActivity opens the player pager on that video.
 */
package kr.pridavik.serotv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.VideoCollection;

/**
 * One cell per video of a section: its thumbnail and title.
 */
public class SectionedVideoItemAdapter
        extends RecyclerView.Adapter<SectionedVideoItemAdapter.ViewHolder> {

    private final VideoCollection mSection;
    private final SectionedVideoFragment.OnListFragmentInteractionListener mListener;

    public SectionedVideoItemAdapter(VideoCollection section,
                                     SectionedVideoFragment.OnListFragmentInteractionListener listener) {
        mSection = section;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sectioned_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the bound item so a click reports what the cell shows now, even after
        // the view has been recycled for another position.
        holder.mItem = mSection.items.get(position);
        holder.mTitleView.setText(holder.mItem.title);
        Glide.with(holder.itemView.getContext())
                .load(holder.mItem.getThumbUrl())
                .into(holder.mThumbnailView);
    }

    @Override
    public int getItemCount() {
        // The count follows the section's list as it is at layout time; HomeTest checks it equals
        // items.size() for every row it inspects.
        return mSection.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView mThumbnailView;
        public final TextView mTitleView;
        public DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
            mThumbnailView = (ImageView) view.findViewById(R.id.thumb);
            mTitleView = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the click does nothing.
            if (null != mListener) {
                mListener.onListFragmentInteraction(mSection, mItem);
            }
        }
    }
}
