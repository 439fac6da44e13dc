package com.lanvonex.core.model;

/**
 * Kind of shop a tenant offers: the ZRS web shop, the operator's own shop, or none.
 */
public enum ShopType {
    ZRS,
    OPERATOR,
    NO_SHOP
}
