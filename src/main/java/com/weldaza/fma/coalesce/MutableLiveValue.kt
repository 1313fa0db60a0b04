package com.weldaza.fma.coalesce

import androidx.lifecycle.MutableLiveData

/** A value the view observes, set by its view model. */
class MutableLiveValue<T> : MutableLiveData<T>()
