/*
 * Fixes the type argument to one string-keyed map, readable by reflection.
 */
package com.ralverel.media;

import java.util.HashMap;

public final class MapTypeTokenB
        extends types.TypeHolder<HashMap<String, Object>> {
}
