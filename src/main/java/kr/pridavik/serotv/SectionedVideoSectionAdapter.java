/*
 * Lists video sections, each row showing its title above a nested list of that section's videos.
 * The showGrid flag is fixed when the adapter is built and read both when view holders create
 * their layout manager and spacing and when rows are bound, so a row is either a horizontal strip
 * or a four-column grid whose height is set to fit all of its rows. Clicking a row reports its
 * section to the listener.
 */
package kr.pridavik.serotv;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kr.pridavik.serotv.model.VideoCollection;
import kr.pridavik.serotv.util.ViewUtils;

public class SectionedVideoSectionAdapter
        extends RecyclerView.Adapter<SectionedVideoSectionAdapter.ViewHolder> {

    private final List<VideoCollection> mValues;
    private final SectionedVideoFragment.OnListFragmentInteractionListener mListener;
    /**
     * Set only by a constructor; rows are built and bound under the same value for the adapter's
     * whole life.
     */
    private boolean isGridManager = false;

    public SectionedVideoSectionAdapter(List<VideoCollection> items,
                                        SectionedVideoFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    public SectionedVideoSectionAdapter(List<VideoCollection> items,
                                        SectionedVideoFragment.OnListFragmentInteractionListener listener,
                                        boolean showGrid) {
        mValues = items;
        mListener = listener;
        isGridManager = showGrid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_recommend_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoCollection section = mValues.get(position);
        holder.mItem = section;
        holder.mTitleView.setText(section.title);
        // A fresh item adapter is created on every bind, so a recycled row never shows the
        // previous section's videos.
        holder.mRecyclerView.setAdapter(
                new SectionedVideoItemAdapter(section, mListener));
        if (isGridManager) {
            ViewGroup.LayoutParams params = holder.mRecyclerView.getLayoutParams();
            // number of grid rows, counting a partially filled last row
            int rowCount = (section.items.size() + 3) / 4;
            // Height is rows times one thumbnail height plus 16 dp; nine items give (9 + 3) / 4 =
            // 3 rows, so three thumbnail heights plus 48 dp.
            params.height = rowCount * (
                    holder.itemView.getContext().getResources()
                                        .getDimensionPixelSize(R.dimen.section_thumb_height)
                            + ViewUtils.dpToPx(16));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Declared as an inner class so its constructor and spacing rules can read the adapter's grid
     * flag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View mView;
        public final TextView mTitleView;
        public final RecyclerView mRecyclerView;
        public VideoCollection mItem;

        public ViewHolder(View view) {
            super(view);
            final Context context = view.getContext();
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.title);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

            LinearLayoutManager linearLayoutManager;
            // GridLayoutManager extends LinearLayoutManager, so one variable holds either kind.
            if (isGridManager) {
                linearLayoutManager =
                    new GridLayoutManager(context, 4);
            } else {
                linearLayoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            }
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // In grid mode the first column gets half the list margin on its left and the fourth
            // column half on its right, so position 7 (7 % 4 = 3) gets right spacing; in a strip
            // only the first item gets the full margin before it and the last item the full margin
            // after it.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // A view with no adapter position gives -1, and -1 % 4 is -1 in Java, so in
                    // grid mode such a view gets no spacing.
                    int childPosition = parent.getChildAdapterPosition(view);
                    if (isGridManager) {
                        if (childPosition % 4 == 0) {
                            outRect.left = context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_list_margin) / 2;
                        } else if (childPosition % 4 == 3) {
                            outRect.right = context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_list_margin) / 2;
                        }
                    } else {
                        if (childPosition == 0) {
                            outRect.left = context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_list_margin);
                        } else if(childPosition == parent.getAdapter().getItemCount() - 1) {
                            outRect.right = context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_list_margin);
                        }
                    }
                }
            });

            // The whole row is clickable and reports the section last bound to it.
            view.setOnClickListener(this);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onSectionClick(mItem);
            }
        }
    }
}
