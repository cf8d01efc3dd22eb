/*
 * Image tab of the sniffer: an ImageSniffAdapter over an empty list, with its count badge on tab
 * index 1.
 */
package com.ralverel.ayrjk.fragment;

import com.ralverel.ayrjk.adapter.ImageSniffAdapter;

import java.util.ArrayList;

/** The images the sniffed page loaded. */
public class SniffImageFragment extends SniffListFragment {

    public SniffImageFragment() {
        super(new ImageSniffAdapter(new ArrayList<>()), 1);
    }
}
