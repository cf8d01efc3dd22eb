/*
 * Type token for parsing a JSON array of String-to-Object maps.
 */
package com.ralverel.ayrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.GenericType;

public final class WallTwoListTypeToken extends GenericType<ArrayList<HashMap<String, Object>>> {
}
