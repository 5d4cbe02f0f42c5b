// Replacement for the custom list library (com.custom.vg.list), written for this project
// (only the members the app calls).
package com.custom.vg.list;

import android.widget.BaseAdapter;

/** Adapter base for the custom list view group; subclasses supply getCount, getItem, getItemId and getView. */
public abstract class CustomAdapter extends BaseAdapter {
}
