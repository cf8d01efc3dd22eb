/*
 * Fixes TypeHolder's argument to ArrayList<HashMap<String, Object>> in the superclass signature.
 */
package com.ralverel.media;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeHolder;

public final class MapListTypeTokenOne extends TypeHolder<ArrayList<HashMap<String, Object>>> {
}
