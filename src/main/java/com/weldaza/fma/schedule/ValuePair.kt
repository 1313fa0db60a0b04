package com.weldaza.fma.schedule

/** Two values the servers send together, such as a waitlist's size and the client's place on it. */
data class ValuePair(val key: String?, val value: String?)
