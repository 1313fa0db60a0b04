package com.weldaza.fma.model;

import java.io.Serializable;

/** The client's place on a class's waitlist. */
public class WaitlistEntry implements Serializable {
}
