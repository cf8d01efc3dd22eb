/*
 * Holds the generic list-of-maps type for parsing with a TypeHolder.
 */
package com.ralverel.ayrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeHolder;

public final class LoadMoreListType extends TypeHolder<ArrayList<HashMap<String, Object>>> {
}
