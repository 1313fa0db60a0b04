package com.weldaza.fma.core.coalesce

import androidx.lifecycle.MediatorLiveData

/** A value the view observes, gathered from other values. */
class MediatorLiveValue<T> : MediatorLiveData<T>()

/** An event the view observes, gathered from other events. */
class MutableLiveEvent<T> : MediatorLiveData<T>()
