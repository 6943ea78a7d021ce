package com.solralio.smartpos.api.entities.printer;

/**
 * The printer fonts; APP_SELF_DEFINE takes the Typeface the app gives.
 */
public enum FontType {
    DEFAULT,
    SIMSUM,
    SIMKAI,
    FZZDX,
    MSYH,
    MSGOTHIC,
    IMPACT_REGULAR,
    AVENIR_NEXT_CONDENSED_BLOD,
    /**
     * APP_SELF_DEFINE is last, so a constant added after it shifts no existing ordinal.
     */
    APP_SELF_DEFINE
}
