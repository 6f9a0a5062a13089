package com.valrilix.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * The mobile-number verification page. Its host is told through ModifyNumberListener when the
 * user asks to change the number being verified.
 */
public class VerificationFragment extends Fragment {

    /** Told when the user taps to modify the number; data is the number shown for verification. */
    public interface ModifyNumberListener {
        void onModifyClicked(String data);
    }
}
