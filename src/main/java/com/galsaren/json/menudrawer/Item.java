package com.galsaren.json.menudrawer;

public class Item
{
/** The Title. */
public String mTitle;

/** The Icon res. */
int mIconRes;

/**
 * Only this package can construct one. The title and iconRes are stored unchanged.
 */
Item(String title, int iconRes)
{
    mTitle = title;
    mIconRes = iconRes;
}
}
