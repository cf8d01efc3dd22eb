/*
 * Runs on the main thread after a folder list failed to load. It ends the refresh as failed and
 * makes the retry layout visible.
 */
package handlers;

import android.view.View;

import com.ralverel.ayrjk.databinding.FragmentAppListBinding;

/** A folder list that failed to load: ends the refresh and shows the retry panel. */
public final class AppListFailureRunnable implements Runnable {

    private final FragmentAppListBinding binding;

    public AppListFailureRunnable(FragmentAppListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void run() {
        // The refresh is stopped first so the spinner does not keep running behind the retry
        // panel.
        binding.srl.finishRefresh(false);
        binding.layout.setVisibility(View.VISIBLE);
    }
}
