package com.galsaren.json.menudrawer;

/**
 * A drawer row as tryin and MenuItemAdapter read it: an Item's title and icon.
 */
public class GetMenuItems extends Item
{
public GetMenuItems(String name, int imageId)
{
    super(name, imageId);
}

public String getItemName()
{
    return mTitle;
}

public int getImageId()
{
    return mIconRes;
}
}
