package b.l.a;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Bridge under the build's name for DialogFragment: c(Bundle) is onCreate (with i, the arguments, set before),
 * n(Bundle) onCreateDialog (its dialog kept in da), g() getActivity, c(int) getString, l() getFragmentManager.
 */
public abstract class c_2 extends DialogFragment {
    public Bundle i;
    public Dialog da;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        i = getArguments();
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        da = n(savedInstanceState);
        return da;
    }

    public Dialog n(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public FragmentActivity g() {
        return getActivity();
    }

    public String c(int resId) {
        return getString(resId);
    }

    public FragmentManager l() {
        return getFragmentManager();
    }
}
