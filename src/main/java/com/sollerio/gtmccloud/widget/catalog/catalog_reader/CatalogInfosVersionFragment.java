/*
 * Lists every saved catalog version in a ListView, marks the currently selected one, and routes
 * row actions to the owning CatalogVersionInfosDialog or to CatalogSaveDataHelper. A row tap and
 * the export button are forwarded to the dialog unchanged. The edit button opens
 * EditVersionNameDialog and, on OK, renames and persists the version. The delete button asks
 * through ConfirmDialog and then deletes the version. The row buttons share three listeners, which
 * find their row through the position stored in each button's tag.
 */
package com.sollerio.gtmccloud.widget.catalog.catalog_reader;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentCatalogListviwBinding;
import com.sollerio.gtmccloud.widget.catalog.ConfirmDialog;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatalogSaveDataHelper;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogVersionInfosDialog;

import java.util.List;

public class CatalogInfosVersionFragment extends Fragment {
    private FragmentCatalogListviwBinding binding;
    private VersionAdapter adapter;
    private CatalogVersionInfosDialog dialog;

    public CatalogInfosVersionFragment() {
    }

    public CatalogInfosVersionFragment(CatalogVersionInfosDialog dialog) {
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog_listviw, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reads the version list and the selected version from the helper once, in its
        // constructor, so the rows reflect the data at view creation.
        adapter = new VersionAdapter(getContext());
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this::onListItemClick);
        // The ListView shows emptyText itself whenever the adapter reports zero items.
        binding.listview.setEmptyView(binding.emptyText);
        binding.emptyText.setText(R.string.version_empty);
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions index straight into the adapter's allVersion list.
        dialog.onVersionItemClick(adapter.getItem(position));
    }

    private class VersionAdapter extends BaseAdapter {
        public CatalogEditVersion mSelectedVersion;
        public List<CatalogEditVersion> allVersion;
        private Context context;
        public VersionAdapter(Context context) {
            this.context = context;
            // Kept as the list reference the helper returns, and deleteVersionAt removes rows from
            // this same list.
            allVersion = CatalogSaveDataHelper.getInstance().getAllVersion();
            // A snapshot of the selection used only for the highlight in getView, and it is not
            // refreshed when the selection changes.
            mSelectedVersion = CatalogSaveDataHelper.getInstance().getSelectedVersion();
            Log.e("allVersion",""+allVersion.size());

        }

        public class ViewHolder {
            TextView nameView;
            ImageView editButton;
            ImageView deleteButton;
            ImageView exportButton;
        }

        @Override
        public int getCount() {
            return allVersion.size();
        }

        @Override
        public CatalogEditVersion getItem(int position) {
            return allVersion.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they shift when a row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            CatalogEditVersion item = allVersion.get(position);
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_version, parent, false );
                holder = new ViewHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.name);
                holder.editButton = (ImageView)convertView.findViewById(R.id.edit);
                holder.deleteButton = (ImageView)convertView.findViewById(R.id.delete);
                holder.exportButton = (ImageView)convertView.findViewById(R.id.export);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.nameView.setText(item.getName());
            // Tags and listeners are reset on every bind because a recycled row may come back at a
            // different position. The shared listeners read the position from this tag.
            holder.editButton.setTag(position);
            holder.editButton.setOnClickListener(editClickListener);
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(deleteClickListener);
            holder.exportButton.setTag(position);
            holder.exportButton.setOnClickListener(exportClickListener);
            // Selection is compared by id, and the else branch clears the flag so a recycled row
            // does not keep an earlier highlight.
            if (mSelectedVersion != null && mSelectedVersion.getId().equals(item.getId())) {
                holder.nameView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
            }
            return convertView;
        }
    }

    private View.OnClickListener exportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer set in getView, and the cast unboxes it.
            int position = (int)v.getTag();
            CatalogEditVersion item = adapter.getItem(position);
            dialog.onVersionExportItemClick(item);
        }
    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            CatalogEditVersion item = adapter.getItem(position);
            // The current name goes in as the hint, not the text, so the field starts empty and
            // the dialog rejects OK until a new name is typed.
            EditVersionNameDialog editVersionNameDialog = new EditVersionNameDialog(getContext(), R.string.catalog_version_name, "", item.getName());
            editVersionNameDialog.setListener((name) -> {
                renameVersion(item, name);
            });
            editVersionNameDialog.show();
        }

        private void renameVersion(CatalogEditVersion version, String name) {
            // The version object is the one held in allVersion, so after persisting,
            // notifyDataSetChanged is enough to show the new name.
            version.setName(name);
            CatalogSaveDataHelper.getInstance().updateVersion(version);
            // 刷新列表
            adapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            CatalogEditVersion item = adapter.getItem(position);
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.string.catalog_version_delete_sure);
            confirmDialog.setListener(() -> {
                // position was taken when the delete button was tapped, and the removal uses it
                // only after the user confirms.
                deleteVersionAt(item, position);
            });
            confirmDialog.show();
        }

        private void deleteVersionAt(CatalogEditVersion version, int position) {
            CatalogSaveDataHelper helper = CatalogSaveDataHelper.getInstance();
            helper.deleteVersion(version);
            // The check runs after deleteVersion, against whatever the helper then reports as
            // selected. If that matches the deleted id, the dialog handles the change and the
            // local list is left as is.
            if (helper.getSelectedVersion() != null && helper.getSelectedVersion().getId().equals(version.getId())) {
                // 删除的是当前版本
                dialog.onVersionItemDeleteCurrent();
            } else {
                // Removes by index, so it relies on the list not having changed between the tap
                // and the confirmation.
                adapter.allVersion.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
