/*
 * Fixed description of one top-menu row. Every value is set in the constructor and only read back
 * through getters. The shorter constructor delegates with a badge count and color of 0, so rows
 * without a badge need not pass them.
 */
package jp.qualevel.procguide.model;

import android.content.Intent;

/**
 * One row of the top menu: a section label (initial flag true) or a menu entry that starts its
 * Intent, optionally with a count badge.
 */
public final class TopMenuListItem {
    /**
     * Boxed from the constructor's boolean, so getInitialflg never returns null.
     */
    private final Boolean _initialFlg;
    private final int _imageIcon;
    private final int _menuName;
    private final Intent _intent;
    /**
     * 0 shows no badge.
     */
    private final int _badgeCount;
    private final int _badgeColor;

    public TopMenuListItem(boolean initialFlg, int iconResId, int nameResId, Intent intent) {
        this(initialFlg, iconResId, nameResId, intent, 0, 0);
    }

    public TopMenuListItem(boolean initialFlg, int iconResId, int nameResId, Intent intent,
            int badgeCount, int badgeColor) {
        this._initialFlg = initialFlg;
        this._imageIcon = iconResId;
        this._menuName = nameResId;
        // The Intent is stored by reference, so later changes made to that Intent show through
        // getIntent.
        this._intent = intent;
        this._badgeCount = badgeCount;
        this._badgeColor = badgeColor;
    }

    /**
     * True for a section label row, which is not clickable.
     */
    public Boolean getInitialflg() {
        return this._initialFlg;
    }

    /**
     * Drawable resource id of the icon.
     */
    public int getImageIcon() {
        return this._imageIcon;
    }

    /**
     * String resource id of the name, for TextView.setText(int).
     */
    public int getMenuName() {
        return this._menuName;
    }

    public Intent getIntent() {
        return this._intent;
    }

    public int getBadgeCount() {
        return this._badgeCount;
    }

    /**
     * Color int for the badge background.
     */
    public int getBadgeColor() {
        return this._badgeColor;
    }
}
