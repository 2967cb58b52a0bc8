/*
 * Holds a menu category's title, set once through the package-private constructor.
 */
package com.galsaren.json.menudrawer;

public class Category
{
/** The Title. */
String mTitle;

Category(String title)
{
    mTitle = title;
}
}
