// Stand-in for the QuickBlox SDK (not the real SDK): a list of user tags.
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {
}
