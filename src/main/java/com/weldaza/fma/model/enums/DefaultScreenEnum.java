/*
 * Five lowercase screen constants; each name() returns the constant exactly as written, such as
 * member_card.
 */
package com.weldaza.fma.model.enums;

public enum DefaultScreenEnum {
    schedule,
    promos,
    contact,
    member_card,
    buy_services
}
