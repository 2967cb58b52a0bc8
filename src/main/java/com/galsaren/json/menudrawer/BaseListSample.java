/*
 * Builds a sliding MenuDrawer for any activity that extends this class, with a ListView of mItems
 * as the drawer's menu. onCreate attaches the drawer using the position and drag mode the subclass
 * returns, then hands the list, backed by MenuAdapter, to the drawer. MenuAdapter draws Item rows
 * from the row1 layout and the Category row as a bare TextView. The click listener passes the
 * tapped index and its Item to onMenuItemClicked.
 */
package com.galsaren.json.menudrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaren.json.R;

import java.util.Arrays;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * An activity with a MenuDrawer whose menu is a list of rows; a tap on an Item row calls
 * onMenuItemClicked with its position. The rows are 0 main screen, 1 bill, 2 donate, 3 coming
 * updates, 4 about, 5 about the app, 6 a header, 7 and 8 the two links.
 */
public abstract class BaseListSample extends Activity
{
protected MenuDrawer mMenuDrawer;

/**
 * The order of this list fixes the positions handed to onMenuItemClicked, so inserting or moving
 * an entry shifts every later number a subclass switches on.
 */
private final List<Object> mItems = Arrays.<Object>asList(
        new Item("Main Screen", R.drawable.home),
        new Item("Bill", R.drawable.ic_action_search),
        new Item("Donate", R.drawable.psucrap),
        new Item("Coming Updates", R.drawable.ic_action_refresh),
        new Item("About", R.drawable.home),
        new Item("About The App", R.drawable.home),
        new Category("Follow"),
        new Item("Twitter", R.drawable.ic_drawer),
        new Item("Facebook", R.drawable.ic_drawer));

@Override
protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    // getDrawerPosition and getDragMode are called here, while a subclass is still inside its
    // super.onCreate call, so they must not rely on fields the subclass sets after that call.
    mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, getDrawerPosition(), getDragMode());
    ListView list = new ListView(this);
    list.setAdapter(new MenuAdapter());
    list.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The list position is used directly as the index into mItems; isEnabled reports the
            // header as not enabled, so only Item rows are offered for tapping.
            onMenuItemClicked(position, (Item) mItems.get(position));
        }
    });
    mMenuDrawer.setMenuView(list);
}

protected abstract void onMenuItemClicked(int position, Item item);

protected abstract int getDragMode();

protected abstract Position getDrawerPosition();

private class MenuAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two view types keep recycled Item rows apart from the header in the ListView's recycler,
        // matching the 0 and 1 returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return mItems.get(position) instanceof Item ? 0 : 1;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    // The header is not a row to tap.
    @Override
    public boolean isEnabled(int position)
    {
        return mItems.get(position) instanceof Item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Object row = mItems.get(position);
        if (row instanceof Category) {
            TextView header = new TextView(BaseListSample.this);
            header.setText(((Category) row).mTitle);
            return header;
        }
        // convertView can be reused only because the header has its own view type, so any recycled
        // view that arrives here was inflated from row1.
        View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row1, parent, false);
        ((TextView) v.findViewById(R.id.menuItem)).setText(((Item) row).mTitle);
        ((ImageView) v.findViewById(R.id.menuImage)).setImageResource(((Item) row).mIconRes);
        return v;
    }
}
}
