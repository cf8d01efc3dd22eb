/*
 * Type token for parsing a JSON object into a String-to-Object HashMap.
 */
package com.ralverel.ayrjk.fragment;

import java.util.HashMap;

import reflect.GenericType;

public final class WallTwoMoreTypeToken extends GenericType<HashMap<String, Object>> {
}
