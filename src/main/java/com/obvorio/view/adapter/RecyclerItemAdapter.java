/*
 * Adds nothing to MultiTypeAdapter; all behaviour comes from that superclass.
 */
package com.obvorio.view.adapter;

import com.obvorio.view.recyclerview.adapter.MultiTypeAdapter;

public class RecyclerItemAdapter extends MultiTypeAdapter {
}
