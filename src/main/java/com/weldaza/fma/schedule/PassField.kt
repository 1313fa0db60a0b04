/*
 * Names a fixed set of pass attributes as enum constants.
 */
package com.weldaza.fma.schedule

enum class PassField {
    ID,
    EXPIRATION_DATE,
    PAYMENT_DATE,
    STATUS
}
