/*
 * Audio tab of the sniffer: an AudioSniffAdapter over an empty list, with its count badge on tab
 * index 3.
 */
package com.ralverel.ayrjk.fragment;

import com.ralverel.ayrjk.adapter.AudioSniffAdapter;

import java.util.ArrayList;

/** The audio files the sniffed page loaded. */
public class SniffAudioFragment extends SniffListFragment {

    public SniffAudioFragment() {
        super(new AudioSniffAdapter(new ArrayList<>()), 3);
    }
}
