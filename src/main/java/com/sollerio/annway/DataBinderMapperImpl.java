/*
 * Maps layouts and binding property ids for this module's data binding. Its layout lookups are
 * empty, so getLayoutId returns 0 and both getDataBinder methods return null for every layout;
 * bindings can only come from the two mappers returned by collectDependencies. convertBrIdToString
 * turns an id from BR back into its name.
 */
package com.sollerio.annway;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The lookup holds no entries, so get returns its default 0, the check never passes and null
    // is returned.
    int tag = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (tag > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // Returning early for a null or empty array keeps view[0] from being read out of range.
    if(view == null || view.length == 0) {
      return null;
    }
    int tag = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (tag > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    } else {
        return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, as does any other tag, because layoutIds is empty.
    if (tag == null) {
        return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry, such as 17, give null.
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper and the gtmccloud library mapper, so layouts from those
    // modules can be bound too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sollerio.gtmccloud.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(18);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "isDownload");
      brNames.put(2, "infoText");
      brNames.put(3, "date");
      brNames.put(4, "isShowShare");
      brNames.put(5, "isMessageMode");
      brNames.put(6, "title");
      brNames.put(7, "url");
      brNames.put(8, "path");
      brNames.put(9, "titleName");
      brNames.put(10, "isFileMode");
      brNames.put(11, "isShowInfo");
      brNames.put(12, "fileMime");
      brNames.put(13, "name");
      brNames.put(14, "viewModel");
      brNames.put(15, "id");
      brNames.put(16, "fileId");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
