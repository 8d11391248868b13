/*
 * Blank page fragment that inflates the fragment_dummy layout and adds no options menu;
 * YoutubeListFragment uses it as the only page before its categories load and when none exist.
 */
package app.ui.entries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.congonews.mic.R;

public class PlaceholderFragment extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

    {
        return inflater.inflate(R.layout.fragment_dummy, container, false);
    }
}
