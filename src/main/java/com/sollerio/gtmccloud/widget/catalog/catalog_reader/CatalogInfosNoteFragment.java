/*
 * Shows the notes of one mode for the selected catalog version as a two-column grid and hands a
 * tapped note's image path to the owning CatalogVersionInfosDialog. The constructor stores the
 * mode in the arguments bundle. onViewCreated reads the mode back, builds the
 * NoteRecyclerViewAdapter, fetches notes from CatalogSaveDataHelper and filters them before
 * showing them. The list is loaded once per view creation, so later note changes need a new view.
 */
package com.sollerio.gtmccloud.widget.catalog.catalog_reader;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.adapter.NoteRecyclerViewAdapter;
import com.sollerio.gtmccloud.databinding.FragmentCatalogRecycleviewBinding;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatalogSaveDataHelper;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogVersionInfosDialog;

import java.util.ArrayList;

public class CatalogInfosNoteFragment extends Fragment {
    FragmentCatalogRecycleviewBinding binding;
    CatalogVersionInfosDialog dialog;
    private NoteRecyclerViewAdapter adapter;
    private int mode;

    public CatalogInfosNoteFragment() {
    }

    /**
     * Besides setting the field, the mode goes into the arguments bundle under "mode", and only
     * that copy is read in onViewCreated.
     */
    public CatalogInfosNoteFragment(CatalogVersionInfosDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog_recycleview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading from the arguments rather than the field keeps the mode when the framework
        // rebuilds the fragment through the empty constructor.
        mode = requireArguments().getInt("mode");
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new NoteRecyclerViewAdapter(getActivity(), mode);
        adapter.setOnItemClickListener(this::onNoteItemClick);
        binding.recyclerView.setAdapter(adapter);
        // Used as a raw pixel offset, with no density scaling.
        int spacingInPixels = 15;
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Keep only the notes of this mode that have an image
        ArrayList<NoteItem> notes = CatalogSaveDataHelper.getInstance().getSelectedVersionNote(mode);
        ArrayList<NoteItem> filteredNotes = new ArrayList<>();
        for (NoteItem item : notes) {
            if (item.mode == mode && item.imagePath != null) {
                filteredNotes.add(item);
            }
        }
        adapter.updateData(filteredNotes);
        // The empty message is set only when nothing passed the filter, for example when every
        // note of the mode has a null imagePath.
        if (filteredNotes.size() == 0) {
            binding.emptyText.setText(R.string.note_empty);
        }
    }

    private void onNoteItemClick(NoteItem item) {
        // imagePath is non-null here because the filter in onViewCreated drops notes without one.
        dialog.onPageItemClick(item.imagePath);
    }

    /**
     * Spacing for the two-column grid: every item gets a top gap, and only items at odd layout
     * positions (the right column) get a left gap. For example, positions 1 and 3 are shifted 15
     * px right while 0 and 2 stay flush.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space; // 增加顶部间距
            if (parent.getChildLayoutPosition(view) % 2 == 1) { // 仅在每行第二个元素之后添加左边距
                outRect.left = space;
            }
        }
    }
}
