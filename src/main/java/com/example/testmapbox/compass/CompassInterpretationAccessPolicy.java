/*
 * Maps whether a current map URL exists, plus a purchase record, to a display state for the
 * interpretation region. It also decides whether the SVIP badge goes with a locked state.
 */
package com.example.testmapbox.compass;

import com.example.testmapbox.layer.BuyMapBean;

/**
 * Without a current map the region is hidden; a null or non-matching product remains locked.
 */
public final class CompassInterpretationAccessPolicy {

    public static final String PRODUCT_ID = "2025030501";

    public enum State {
        HIDDEN,
        LOCKED,
        UNLOCKED
    }

    private CompassInterpretationAccessPolicy() {
    }

    public static State evaluate(boolean hasCurrentMapUrl, BuyMapBean product) {
        if (!hasCurrentMapUrl) {
            return State.HIDDEN;
        }
        // Unlocking needs all three: a product, an id exactly equal to PRODUCT_ID, and a nonzero
        // is_buy. A bought product with any other id stays LOCKED.
        return product != null
                && PRODUCT_ID.equals(product.id)
                && product.is_buy != 0
                ? State.UNLOCKED
                : State.LOCKED;
    }

    public static boolean shouldShowSvipBadge(State state, BuyMapBean product) {
        return state == State.LOCKED
                && product != null
                && PRODUCT_ID.equals(product.id)
                && product.is_buy == 0;
    }
}
