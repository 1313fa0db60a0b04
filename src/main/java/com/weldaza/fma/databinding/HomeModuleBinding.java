package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A data binding of the home tab whose bind(viewModel) observes the view model's values with the binding's lifecycle
 * owner; binding another view model first drops the observers of the last one.
 */
public abstract class HomeModuleBinding extends ViewDataBinding {
  /**
   * Holds one removal action per observe call. Each action detaches exactly the observer it was
   * created for.
   */
  private final List<Runnable> observed = new ArrayList<>();

  protected HomeModuleBinding(@NonNull View root) {
    // No binding component and zero observed local fields. Values reach views only through
    // observe, not through generated bindings.
    super((DataBindingComponent) null, root, 0);
  }

  protected void unbindViewModel() {
    // Observers are removed in the order they were added. The clear makes a second call a no-op.
    for (Runnable removal : observed) {
      removal.run();
    }
    observed.clear();
  }

  protected <T> void observe(@NonNull LiveData<T> value, @NonNull Observer<T> observer) {
    // The lifecycle owner must be set before observing. Removal is also tied to that owner's
    // lifecycle.
    value.observe(getLifecycleOwner(), observer);
    observed.add(() -> value.removeObserver(observer));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These overrides keep the base class from scheduling rebinds, so nothing is ever pending.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
