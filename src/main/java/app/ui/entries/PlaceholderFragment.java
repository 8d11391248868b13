package app.ui.entries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.congonews.mic.R;

public class PlaceholderFragment extends b.l.a.h_2
{
    @Override
    public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);

        f(false);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dummy, container, false);
    }
}
