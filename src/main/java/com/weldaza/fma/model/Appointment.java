package com.weldaza.fma.model;

import java.io.Serializable;

/** An appointment a client books with the studio's staff. */
public class Appointment implements Serializable {
}
