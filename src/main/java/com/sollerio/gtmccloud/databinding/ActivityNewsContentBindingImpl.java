package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.stateview.StateView;

/**
 * The dirty bits are 0x1 for date, 0x4 for title and 0x8 for a full invalidate. executeBindings
 * sets titleDated when 0x9 (date or full) is set, and titleName when 0xc (title or full) is set.
 * For example, setTitle after a finished pass leaves 0x4; since 0x4 & 0x9 is 0, only titleName is
 * rewritten. titleDated and titleName hold slots 1 and 2 and have their tags cleared, because they
 * carry bound text. The other ids take slots 3 to 13, which gives an array of 14. setId stores the
 * value without setting a bit or rebinding. setVariable returns false for any id other than date,
 * id or title, and it throws ClassCastException for a value that is not a String.
 */
public class ActivityNewsContentBindingImpl extends ActivityNewsContentBinding { @Nullable   private static final ViewDataBinding.IncludedLayouts includedLayouts = null; @Nullable   private static final SparseIntArray viewIndexMap = new SparseIntArray();   static {         viewIndexMap.put(R.id.top_layout, 3);          viewIndexMap.put(R.id.toolbar, 4);          viewIndexMap.put(R.id.news_back, 5);          viewIndexMap.put(R.id.cardview, 6);          viewIndexMap.put(R.id.layout, 7);          viewIndexMap.put(R.id.title_layout, 8);          viewIndexMap.put(R.id.icon, 9);          viewIndexMap.put(R.id.line, 10);          viewIndexMap.put(R.id.recycle_layout, 11);          viewIndexMap.put(R.id.recyclerview, 12);          viewIndexMap.put(R.id.status, 13);    }      private long dirtyFlags = -1;     public ActivityNewsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIndexMap)); }   private ActivityNewsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0,             (CardView) bindings[6], (ImageView) bindings[9], (RelativeLayout) bindings[7], (View)              bindings[10], (ImageView) bindings[5], (RelativeLayout) bindings[0], (RelativeLayout)              bindings[11], (RecyclerView) bindings[12], (StateView) bindings[13], (TextView) bindings[1],              (RelativeLayout) bindings[8], (TextView) bindings[2], (Toolbar) bindings[4], (AppBarLayout)              bindings[3]);         this.newsMainLayout.setTag(null);         this.titleDated.setTag(null);         this.titleName.setTag(null);        setRootTag(root);         invalidateAll();        }     @Override     public void invalidateAll() {         synchronized(this) {                 dirtyFlags = 0x8L;         }         requestRebind();        }     @Override     public boolean hasPendingBindings() {         synchronized(this) {             if (dirtyFlags != 0) {                 return true;             }         }         return false;    }     @Override     public boolean setVariable(int variableId, @Nullable Object variable)  {         boolean variableSet = true;         if (BR.date == variableId) {             setDate((String) variable);         }         else if (BR.id == variableId) {             setId((String) variable);         }         else if (BR.title == variableId) {             setTitle((String) variable);         }         else {             variableSet = false;         }             return variableSet;    }      @Override     public void setDate(@Nullable String Date) {         this.date = Date;         synchronized(this) {             dirtyFlags |= 0x1L;         }         notifyPropertyChanged(BR.date);         super.requestRebind();     }     @Override     public void setId(@Nullable String Id) {         this.id = Id;     }     @Override     public void setTitle(@Nullable String Title) {         this.title = Title;         synchronized(this) {             dirtyFlags |= 0x4L;         }         notifyPropertyChanged(BR.title);         super.requestRebind();     }      @Override     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {         return false;    }      @Override     protected void executeBindings() {         long dirtyFlags = 0;         synchronized(this) {             dirtyFlags = this.dirtyFlags;             this.dirtyFlags = 0;         }         java.lang.String Date = this.date;         java.lang.String Title = this.title;         long dirtyFlagsAnd = dirtyFlags & 0xcL;         if ((dirtyFlags & 0x9L) != 0) {             TextViewBindingAdapter.setText(this.titleDated, Date);         }         if (dirtyFlagsAnd != 0) {             TextViewBindingAdapter.setText(this.titleName, Title);         }     } }
