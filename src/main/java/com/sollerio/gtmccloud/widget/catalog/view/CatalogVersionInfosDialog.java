/*
 * Shows a centered popup holding a pager of three pages, version information followed by two note
 * lists, tied to a bottom navigation bar. Each page fragment receives this dialog and calls back
 * through its public methods, which forward to the listener. Choosing a page, choosing a version
 * or deleting the current version also dismisses the popup, while exporting a version keeps it
 * open. On dismissal the fragments are removed from the caller's fragment manager, so the next
 * popup is built with new ones.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.BottomNavigationViewEx;
import com.sollerio.gtmccloud.widget.catalog.catalog_reader.CatalogInfosNoteFragment;
import com.sollerio.gtmccloud.widget.catalog.catalog_reader.CatalogInfosVersionFragment;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class CatalogVersionInfosDialog extends CenterPopupView {

    private Listener listener;

    /**
     * Built in onCreate and set to null on dismissal; the adapter holds the same list instance.
     */
    private ArrayList<Fragment> fragments;//3個頁面
    /**
     * Supplied by the caller and used both by the pager adapter and for removing the fragments in
     * onDismiss.
     */
    private FragmentManager fragmentManager;
    private VpAdapter adapter;//ViewPager等的適配器


    public CatalogVersionInfosDialog(@NonNull Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.catalog_dialog_version_infos;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ViewPager viewPager = findViewById(R.id.viewpager);
        BottomNavigationViewEx bnve = findViewById(R.id.bnve);

        //3個fragments: 版本與兩種筆記類型
        fragments = new ArrayList<>();

        fragments.add(new CatalogInfosVersionFragment(this));
        // The two note pages differ only in the number passed here.
        fragments.add(new CatalogInfosNoteFragment(this, 1001));
        fragments.add(new CatalogInfosNoteFragment(this, 1002));


        //設置接口和viewpager關聯
        adapter = new VpAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // Links the bar to the pager so tab taps and swipes stay in step.
        bnve.setupWithViewPager(viewPager);

        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }


    private void onCloseClicked(View v) {
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onPageItemClick(String pageUUID) {
        if (listener != null) {
            listener.onPageChange(pageUUID);
        }
        dismiss();
    }

    //用戶點擊關閉菜單且點擊了版本欄目，在activity中可以對相關目錄資訊更換
    public void onVersionItemClick(CatalogEditVersion version) {
        if (listener != null) {
            listener.onVersionChange(version);
        }
        dismiss();
    }

    /**
     * Unlike the other item handlers, this one leaves the popup open.
     */
    public void onVersionExportItemClick(CatalogEditVersion version) {
        if (listener != null) {
            listener.onVersionExport(version);
        }
    }

    public void onVersionItemDeleteCurrent() {
        if (listener != null) {
            listener.onDeleteCurrentVersion();
        }
        dismiss();
    }

    public interface Listener {
        void onVersionChange(CatalogEditVersion version);
        void onVersionExport(CatalogEditVersion version);
        void onPageChange(String pageUUID);
        void onDeleteCurrentVersion();

        void onDismiss();
    }

    /**
     * The listener is notified first, then the pager's fragments are removed from the fragment
     * manager and the fragment list field is cleared.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();

        if (listener != null) {
            listener.onDismiss();
        }
        if (fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                if (f.isAdded()) {
                    ft.remove(f);
                }
            }
            // commitAllowingStateLoss lets the removal go through even if the activity's state has
            // already been saved.
            ft.commitAllowingStateLoss();
        }
        fragments = null;
    }

    //fragment的適配器(需要傳入一個fragmentmanager)
    private class VpAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list instance as the dialog's field, so pages are served straight from it;
         * onDismiss sets only the dialog's field to null, not this one.
         */
        private List<Fragment> fragments;//上面是引用拿來賦值的

        public VpAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at that position, 0 to 2, instead of creating a new
            // one.
            return fragments.get(position);
        }
    }
}
