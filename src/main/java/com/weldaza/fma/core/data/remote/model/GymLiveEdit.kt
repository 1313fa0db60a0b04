package com.weldaza.fma.core.data.remote.model

/** What the studio edits live in its app; the servers send an object, or a placeholder that is not one. */
class GymLiveEdit
