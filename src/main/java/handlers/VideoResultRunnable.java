/*
 * Adds one row made from a probed url to a parse screen's list, and notifies the adapter. The list
 * and adapter are the activity's own, shared with the screen. The row must be added on the main
 * thread because the adapter is notified at once.
 */
package handlers;

import com.ralverel.ayrjk.adapter.ShortVideoAdapter;
import com.ralverel.media.ShortVideoCallback;

import java.util.ArrayList;
import java.util.HashMap;

/** On the main thread: adds a probed media url (its type and size) to a parse screen's list. */
public class VideoResultRunnable implements Runnable {

    private final ArrayList<HashMap<String, Object>> list;
    private final ShortVideoAdapter adapter;
    private final String path;
    private final String[] result;

    /**
     * Reads the list and adapter from the callback's activity; id plays no part in the row.
     */
    public VideoResultRunnable(ShortVideoCallback callback, String path, String[] result, int id) {
        this(callback.activity.listmap, callback.activity.shortVideoAdapter, path, result);
    }

    protected VideoResultRunnable(ArrayList<HashMap<String, Object>> list, ShortVideoAdapter adapter, String path, String[] result) {
        this.list = list;
        this.adapter = adapter;
        this.path = path;
        this.result = result;
    }

    @Override
    public void run() {
        // The url, the content type and the size in bytes, under the keys that ShortVideoAdapter reads.
        HashMap<String, Object> item = new HashMap<>();
        item.put(ShortVideoAdapter.stringDecrypt("", 31), path);
        // result must hold at least two entries, the content type then the size, as
        // HttpRequest.probe returns them; a shorter array throws ArrayIndexOutOfBoundsException.
        item.put(ShortVideoAdapter.stringDecrypt("", 31), result[0]);
        item.put(ShortVideoAdapter.stringDecrypt("", 31), result[1]);
        list.add(item);
        // The row was appended, so its position is size - 1; with 3 rows the new one is at 2.
        adapter.notifyItemInserted(list.size() - 1);
    }
}
