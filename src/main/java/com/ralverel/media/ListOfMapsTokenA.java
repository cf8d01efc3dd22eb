/*
 * Fixes the type argument to a list of string-keyed maps for reflection.
 */
package com.ralverel.media;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListOfMapsTokenA
        extends types.TypeHolder<ArrayList<HashMap<String, Object>>> {
}
