package b.l.a;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Bridge for AndroidX Fragment under the member names the build's code overrides and calls: a(Context) onAttach,
 * c(Bundle) onCreate, a(LayoutInflater, ViewGroup, Bundle) onCreateView, a(View, Bundle) onViewCreated,
 * b(Bundle) onActivityCreated, T() onResume, S() onPause, Q() onDestroyView, O() onDestroy,
 * e(Bundle) onSaveInstanceState, a(Menu, MenuInflater) onCreateOptionsMenu, b(Menu) onPrepareOptionsMenu,
 * b(MenuItem) onOptionsItemSelected, a(int, int, Intent) onActivityResult; g() getActivity, E() isAdded,
 * l() getChildFragmentManager, c(int) getString, f(boolean) setHasOptionsMenu, w() getResources,
 * a(Intent, Bundle) startActivity; field i is the arguments, I is set where the build inlined a super call.
 */
public abstract class h_2 extends Fragment {
    public Bundle i;
    public boolean I;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        i = getArguments();
        a(context);
    }

    public void a(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i = getArguments();
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        T();
    }

    public void T() {
    }

    @Override
    public void onPause() {
        super.onPause();
        S();
    }

    public void S() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Q();
    }

    public void Q() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        O();
    }

    public void O() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    public void e(Bundle outState) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        b(menu);
    }

    public void b(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return b(item);
    }

    public boolean b(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public FragmentActivity g() {
        return getActivity();
    }

    public boolean E() {
        return isAdded();
    }

    public FragmentManager l() {
        return getChildFragmentManager();
    }

    public String c(int resId) {
        return getString(resId);
    }

    public void f(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public Resources w() {
        return getResources();
    }

    public void a(Intent intent, Bundle options) {
        startActivity(intent, options);
    }
}
