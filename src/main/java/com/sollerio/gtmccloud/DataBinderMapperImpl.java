/*
 * Turns a layout resource id and a view's tag into the generated binding object for that layout,
 * and answers the reverse lookups the binding runtime asks for. getDataBinder first converts the
 * resource id to a private index through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's
 * tag string and constructs the matching binding class. getLayoutId maps a tag back to its
 * resource id, convertBrIdToString maps a property id to its name, and collectDependencies hands
 * back one further mapper. Every table is static, filled once in a static initializer and only
 * read afterwards.
 */
package com.sollerio.gtmccloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.databinding.ActivityArchiveBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBindingV21Impl;
import com.sollerio.gtmccloud.databinding.ActivityMainBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityNewsBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityNewsContentBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityPdfBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityPlayBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityPrivatePolicyBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityWelcomeBindingImpl;
import com.sollerio.gtmccloud.databinding.ArchiveDialogSelectBindingImpl;
import com.sollerio.gtmccloud.databinding.ArchiveDialogSelectItemBindingImpl;
import com.sollerio.gtmccloud.databinding.CatalogDialogVersionInfosBindingImpl;
import com.sollerio.gtmccloud.databinding.CatalogPopLayoutBindingImpl;
import com.sollerio.gtmccloud.databinding.DialogHomeProgressBindingImpl;
import com.sollerio.gtmccloud.databinding.DialogProgressBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentAgentwebBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentCatalogListviwBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentCatalogRecycleviewBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentDialogMessagePostBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLoginBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLogoutBindingImpl;
import com.sollerio.gtmccloud.databinding.ItemArchiveContentListBindingImpl;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's 23 data-binding layouts; a layout resource id it does not list gets
 * null from getDataBinder and no exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes run from 1 to 23 and 0 is left unused, because SparseIntArray.get returns 0
   * for a missing key and 0 must mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYARCHIVE = 1;

  private static final int LAYOUT_ACTIVITYCATALOGREADER = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNEWS = 4;

  private static final int LAYOUT_ACTIVITYNEWSCONTENT = 5;

  private static final int LAYOUT_ACTIVITYPDF = 6;

  private static final int LAYOUT_ACTIVITYPLAY = 7;

  private static final int LAYOUT_ACTIVITYPRIVATEPOLICY = 8;

  private static final int LAYOUT_ACTIVITYWELCOME = 9;

  private static final int LAYOUT_ARCHIVEDIALOGSELECT = 10;

  private static final int LAYOUT_ARCHIVEDIALOGSELECTITEM = 11;

  private static final int LAYOUT_CATALOGDIALOGVERSIONINFOS = 12;

  private static final int LAYOUT_CATALOGPOPLAYOUT = 13;

  private static final int LAYOUT_DIALOGHOMEPROGRESS = 14;

  private static final int LAYOUT_DIALOGPROGRESS = 15;

  private static final int LAYOUT_FRAGMENTAGENTWEB = 16;

  private static final int LAYOUT_FRAGMENTCATALOGLISTVIW = 17;

  private static final int LAYOUT_FRAGMENTCATALOGRECYCLEVIEW = 18;

  private static final int LAYOUT_FRAGMENTDIALOGMESSAGEPOST = 19;

  private static final int LAYOUT_FRAGMENTLOGIN = 20;

  private static final int LAYOUT_FRAGMENTLOGOUT = 21;

  private static final int LAYOUT_ITEMARCHIVECONTENTLIST = 22;

  private static final int LAYOUT_PROGRESSBARHORIZONTAL = 23;

  /**
   * Resource id to private index, sized for the 23 entries below; an id not put here reads back as
   * 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Only one entry per resource id, so activity_catalog_reader gets a single index even though
    // two tag variants exist for it; the tag decides between them later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archive, LAYOUT_ACTIVITYARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_catalog_reader, LAYOUT_ACTIVITYCATALOGREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news, LAYOUT_ACTIVITYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_content, LAYOUT_ACTIVITYNEWSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_policy, LAYOUT_ACTIVITYPRIVATEPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_dialog_select, LAYOUT_ARCHIVEDIALOGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_dialog_select_item, LAYOUT_ARCHIVEDIALOGSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_dialog_version_infos, LAYOUT_CATALOGDIALOGVERSIONINFOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_pop_layout, LAYOUT_CATALOGPOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_progress, LAYOUT_DIALOGHOMEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agentweb, LAYOUT_FRAGMENTAGENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog_listviw, LAYOUT_FRAGMENTCATALOGLISTVIW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog_recycleview, LAYOUT_FRAGMENTCATALOGRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_message_post, LAYOUT_FRAGMENTDIALOGMESSAGEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logout, LAYOUT_FRAGMENTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_archive_content_list, LAYOUT_ITEMARCHIVECONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progressbar_horizontal, LAYOUT_PROGRESSBARHORIZONTAL);
  }

  /**
   * Builds the binding for a single-root layout. Example: R.layout.activity_main looks up index 3,
   * the tag must equal layout/activity_main_0, and an ActivityMainBindingImpl wrapping the view is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Index 0 means the resource id is not one of this module's layouts, so the method falls
    // through to null without touching the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout folder and file that produced the view; without it no variant can
      // be chosen, so a known layout with an untagged root throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARCHIVE: {
          // Each tag has the form folder/name_0; a tag other than the expected string means the
          // view came from a different layout than the id names.
          if ("layout/activity_archive_0".equals(tag)) {
            return new ActivityArchiveBindingImpl(component, view);
          }
          // A known layout with any other tag throws rather than returning null, and the exception
          // text carries the received tag.
          throw new IllegalArgumentException("The tag for activity_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATALOGREADER: {
          // Two variants share one resource id here: a view inflated from the layout-v21 folder
          // carries layout-v21/activity_catalog_reader_0 and gets the V21 binding, one from the
          // plain layout folder gets the base binding, and any other tag reaches the throw below.
          if ("layout-v21/activity_catalog_reader_0".equals(tag)) {
            return new ActivityCatalogReaderBindingV21Impl(component, view);
          }
          if ("layout/activity_catalog_reader_0".equals(tag)) {
            return new ActivityCatalogReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_catalog_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWS: {
          if ("layout/activity_news_0".equals(tag)) {
            return new ActivityNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSCONTENT: {
          if ("layout/activity_news_content_0".equals(tag)) {
            return new ActivityNewsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDF: {
          if ("layout/activity_pdf_0".equals(tag)) {
            return new ActivityPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAY: {
          if ("layout/activity_play_0".equals(tag)) {
            return new ActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATEPOLICY: {
          if ("layout/activity_private_policy_0".equals(tag)) {
            return new ActivityPrivatePolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVEDIALOGSELECT: {
          if ("layout/archive_dialog_select_0".equals(tag)) {
            return new ArchiveDialogSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for archive_dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ARCHIVEDIALOGSELECTITEM: {
          if ("layout/archive_dialog_select_item_0".equals(tag)) {
            return new ArchiveDialogSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for archive_dialog_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGDIALOGVERSIONINFOS: {
          if ("layout/catalog_dialog_version_infos_0".equals(tag)) {
            return new CatalogDialogVersionInfosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_dialog_version_infos is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGPOPLAYOUT: {
          if ("layout/catalog_pop_layout_0".equals(tag)) {
            return new CatalogPopLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_pop_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMEPROGRESS: {
          if ("layout/dialog_home_progress_0".equals(tag)) {
            return new DialogHomeProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGENTWEB: {
          if ("layout/fragment_agentweb_0".equals(tag)) {
            return new FragmentAgentwebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agentweb is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGLISTVIW: {
          if ("layout/fragment_catalog_listviw_0".equals(tag)) {
            return new FragmentCatalogListviwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_listviw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGRECYCLEVIEW: {
          if ("layout/fragment_catalog_recycleview_0".equals(tag)) {
            return new FragmentCatalogRecycleviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_recycleview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGMESSAGEPOST: {
          if ("layout/fragment_dialog_message_post_0".equals(tag)) {
            return new FragmentDialogMessagePostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_message_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGOUT: {
          if ("layout/fragment_logout_0".equals(tag)) {
            return new FragmentLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARCHIVECONTENTLIST: {
          if ("layout/item_archive_content_list_0".equals(tag)) {
            return new ItemArchiveContentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_archive_content_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBARHORIZONTAL: {
          // The last index, 23. Adding a layout needs a new constant, a lookup entry, a case here
          // and a tag entry in InnerLayoutIdLookup; without the lookup entry or the case, the
          // layout falls through to null.
          if ("layout/progressbar_horizontal_0".equals(tag)) {
            return new ProgressbarHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progressbar_horizontal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids not in the lookup table, since every listed case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views; only the first root's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch lists no layouts, so for a known id the method returns null once the first
      // root has a tag, and throws when it has none.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks above: a tag string gives its layout resource id, and both a null
   * tag and an unknown tag give 0. Example: layout-v21/activity_catalog_reader_0 and
   * layout/activity_catalog_reader_0 both return R.layout.activity_catalog_reader.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for a missing tag, which is turned into 0 here instead of being
    // unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id to its name through InnerBrLookup, e.g. 14 gives viewModel; an id outside 0
   * to 16 gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the data-binding library's base adapters mapper, so that
   * mapper's layouts and ids are also available to the binding runtime.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when first read, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 is only an initial size; the table holds the 17 keys 0 to 16.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isDownload");
      sKeys.put(2, "infoText");
      sKeys.put(3, "date");
      sKeys.put(4, "isShowShare");
      sKeys.put(5, "isMessageMode");
      sKeys.put(6, "title");
      sKeys.put(7, "url");
      sKeys.put(8, "path");
      sKeys.put(9, "titleName");
      sKeys.put(10, "isFileMode");
      sKeys.put(11, "fileMime");
      sKeys.put(12, "isShowInfo");
      sKeys.put(13, "name");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "id");
      sKeys.put(16, "fileId");
    }
  }

  /**
   * Built lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 24 tag keys for 23 layouts, because activity_catalog_reader has two tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/activity_archive_0", R.layout.activity_archive);
      // Both catalog reader tags map to the same resource id, matching the two-way choice in
      // getDataBinder.
      sKeys.put("layout-v21/activity_catalog_reader_0", R.layout.activity_catalog_reader);
      sKeys.put("layout/activity_catalog_reader_0", R.layout.activity_catalog_reader);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_news_0", R.layout.activity_news);
      sKeys.put("layout/activity_news_content_0", R.layout.activity_news_content);
      sKeys.put("layout/activity_pdf_0", R.layout.activity_pdf);
      sKeys.put("layout/activity_play_0", R.layout.activity_play);
      sKeys.put("layout/activity_private_policy_0", R.layout.activity_private_policy);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/archive_dialog_select_0", R.layout.archive_dialog_select);
      sKeys.put("layout/archive_dialog_select_item_0", R.layout.archive_dialog_select_item);
      sKeys.put("layout/catalog_dialog_version_infos_0", R.layout.catalog_dialog_version_infos);
      sKeys.put("layout/catalog_pop_layout_0", R.layout.catalog_pop_layout);
      sKeys.put("layout/dialog_home_progress_0", R.layout.dialog_home_progress);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/fragment_agentweb_0", R.layout.fragment_agentweb);
      sKeys.put("layout/fragment_catalog_listviw_0", R.layout.fragment_catalog_listviw);
      sKeys.put("layout/fragment_catalog_recycleview_0", R.layout.fragment_catalog_recycleview);
      sKeys.put("layout/fragment_dialog_message_post_0", R.layout.fragment_dialog_message_post);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_logout_0", R.layout.fragment_logout);
      sKeys.put("layout/item_archive_content_list_0", R.layout.item_archive_content_list);
      sKeys.put("layout/progressbar_horizontal_0", R.layout.progressbar_horizontal);
    }
  }
}
