/*
 * Video tab of the sniffer: a VideoSniffAdapter over an empty list, with its count badge on tab
 * index 2.
 */
package com.ralverel.ayrjk.fragment;

import com.ralverel.ayrjk.adapter.VideoSniffAdapter;

import java.util.ArrayList;

/** The videos the sniffed page loaded. */
public class SniffVideoFragment extends SniffListFragment {

    public SniffVideoFragment() {
        super(new VideoSniffAdapter(new ArrayList<>()), 2);
    }
}
