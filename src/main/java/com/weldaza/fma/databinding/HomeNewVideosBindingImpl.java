/*
 * Keeps the new-videos views in step with a NewVideosViewModel through a dirty-flag bitmask.
 * Setting the model, a change to its entries LiveData, or a full invalidation each sets a bit and
 * requests a rebind; executeBindings later reads and clears the bits under the same lock. On a
 * rebind it re-reads entries, moves the LiveData observation to the current holder and pushes the
 * list into the RecyclerView through ListBindingAdapter. The view-all text gets its click listener
 * only on a full rebind, and clicks reach the model's onViewAllClicked through onPositionClick.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.common.ui.binding.ListBindingAdapter;
import com.weldaza.fma.feature.home.presentation.nextvisit.NewVideosViewModel;
import com.weldaza.fma.feature.home.presentation.nextvisit.VideoItemViewModel;
import com.weldaza.fma.ui.listeners.PositionClickListener;

import java.util.List;

public class HomeNewVideosBindingImpl extends HomeNewVideosBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 3 of the mapped view array is the title, found by this id; slots 0 to 2 are found
        // through tags on the views instead.
        viewsWithIds.put(R.id.new_videos_title, 3);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.entries
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Created once in the constructor with this binding as its target, so clicks on viewAll are
     * routed to onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public HomeNewVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: 0 root layout, 1 viewAll, 2 videoList, 3 title,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4 , includes, viewsWithIds));
    }
    private HomeNewVideosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only viewModel.entries, watched as local
        // field 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, and setRootTag then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        this.videoList.setTag(null);
        this.viewAll.setTag(null);
        setRootTag(root);
        clickListener = new PositionClickListener(this,1);
        // Forces the first full bind, which is also what installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 4 rather than OR-ing sets only the full-rebind bit; since executeBindings
            // tests the 0x7 mask, that bit alone re-runs every binding, including the listener
            // step that only 0x4 triggers.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // call or entries change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the viewModel variable; any other id returns false and leaves the
        // binding unchanged.
        if (2 == variableId) {
            setViewModel((NewVideosViewModel) variable);
        }
        else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable NewVideosViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 refreshes the list but not the listener: 0x2 & 0x7 = 0x2 re-reads entries,
            // while 0x2 & 0x4 = 0 skips setOnClickListener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the entries LiveData registered in executeBindings; any other
                // id reports no change.
                return onChangeViewModelEntries((LiveData<List<VideoItemViewModel>>) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEntries(LiveData<List<VideoItemViewModel>> viewModelEntries, int fieldId) {
        // Only field id 0 counts as a change; returning true makes ViewDataBinding schedule a
        // rebind, and bit 0x1 records that the entries changed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View v) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.weldaza.fma.feature.home.presentation.nextvisit.NewVideosViewModel viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // position and v are ignored; with no view model set, the click does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onViewAllClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so changes that arrive during this pass
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.weldaza.fma.feature.home.presentation.nextvisit.NewVideosViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.entries
        androidx.lifecycle.LiveData<java.util.List<com.weldaza.fma.feature.home.presentation.nextvisit.VideoItemViewModel>> viewModelEntries = null;
        // viewModel.entries.getValue()
        java.util.List<com.weldaza.fma.feature.home.presentation.nextvisit.VideoItemViewModel> viewModelEntriesGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.entries
                viewModelEntries = viewModel.getEntries();
            }
            // Runs even when viewModelEntries is null, so observation of a previous model's
            // LiveData stops once the model is cleared or replaced.
            updateLiveDataRegistration(0, viewModelEntries);

            if (viewModelEntries != null) {
                // viewModel.entries.getValue()
                viewModelEntriesGetValue = viewModelEntries.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, no entries or no current value, the adapter is given null.
            ListBindingAdapter.bindListToAdapter(this.videoList, viewModelEntriesGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-rebind bit attaches the listener, since clickListener never changes
            // after construction.
            this.viewAll.setOnClickListener(clickListener);
        }
    }
}
