/*
 * Fixes TypeHolder's argument to HashMap<String, Object>, kept in the superclass signature.
 */
package com.ralverel.media;

import java.util.HashMap;

import reflect.TypeHolder;

public final class MapTypeTokenThree extends TypeHolder<HashMap<String, Object>> {
}
