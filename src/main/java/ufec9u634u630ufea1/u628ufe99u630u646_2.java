package ufec9u634u630ufea1;

import android.view.View;

import com.ralverel.ayrjk.databinding.FragmentAppListBinding;

/** A folder list that failed to load: ends the refresh and shows the retry panel. */
public final class u628ufe99u630u646_2 implements Runnable {

    private final FragmentAppListBinding binding;

    public u628ufe99u630u646_2(FragmentAppListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void run() {
        binding.srl.finishRefresh(false);
        binding.layout.setVisibility(View.VISIBLE);
    }
}
