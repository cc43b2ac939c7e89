/*
 * Lists video sections in a vertical RecyclerView and picks its content from the section id in the
 * arguments. A null id gives one row per section, in the order featured, trending, then playlists.
 * An id gives that section alone in grid mode. Row and cell clicks reach the host activity through
 * the nested listener interface, which onAttach requires and onDetach clears.
 */
package kr.pridavik.serotv;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.pridavik.serotv.dummy.DummyContent;
import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.VideoCollection;

/**
 * Without a section id, a row for every registered section; with one, that section alone as a
 * grid.
 */
public class SectionedVideoFragment extends Fragment {

    private static final String ARG_SECTION_ID = "section-id";

    private String mSectionId;
    private OnListFragmentInteractionListener mListener;

    public SectionedVideoFragment() {
    }

    public static SectionedVideoFragment newInstance(String sectionId) {
        SectionedVideoFragment fragment = new SectionedVideoFragment();
        Bundle args = new Bundle();
        // A null id is stored too, and getString then gives back null, which onCreateView treats
        // as the home list.
        args.putString(ARG_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSectionId must be set here, before onCreateView reads it. The arguments survive
        // recreation, so the same list is rebuilt.
        if (getArguments() != null) {
            mSectionId = getArguments().getString(ARG_SECTION_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(
                R.layout.fragment_sectioned_video_list, container, false);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        if (mSectionId == null) {
            // Copied into a new list so that the addAll calls below don't grow the shared
            // DummyContent registries. With the stub data HomeTest expects 14 rows here.
            List<VideoCollection> sections = new ArrayList<>(DummyContent.FEATURED_SECTIONS);
            sections.addAll(DummyContent.TRENDING_SECTIONS);
            sections.addAll(DummyContent.PLAYLISTS);
            view.setAdapter(new SectionedVideoSectionAdapter(sections, mListener));
        } else {
            // The trailing true selects grid mode, which HomeTest sees as a 4-span
            // GridLayoutManager holding all of the section's videos.
            view.setAdapter(new SectionedVideoSectionAdapter(
                    Collections.singletonList(DummyContent.getSectionById(mSectionId)), mListener, true));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time surfaces a host without the interface at once rather than on the
        // first click.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops only the fragment's own reference; adapters built earlier keep the listener they
        // were given.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onSectionClick(VideoCollection section);
        void onListFragmentInteraction(VideoCollection section, DummyItem item);
    }
}
