/*
 * Shows a two-page swiping pager whose first page is HomeFragment and whose second is
 * InstalledAppsFragment. onCreateView inflates the layout into binding, and onViewCreated, which
 * runs after it, sets a ParentPagerAdapter on that binding's pager. The listener is taken from the
 * context in onAttach and cleared in onDetach; its interface declares no methods.
 */
package com.welvivex.cerberus.kids;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.binding.FragmentPagerBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts a pager of two pages. The host context must implement OnFragmentInteractionListener, or
 * attaching throws.
 */
public final class PagerFragment extends Fragment {
    public static final Companion companion = new Companion(null);

    private OnFragmentInteractionListener listener;
    private FragmentPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own layout inflater and no parent container, so the passed
        // inflater and container go unused.
        FragmentPagerBinding pagerBinding = FragmentPagerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(pagerBinding, "inflate(...)");
        binding = pagerBinding;
        if (pagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pagerBinding = null;
        }

        ConstraintLayout root = pagerBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ParentPagerAdapter homeAdapter = new ParentPagerAdapter(this);
        FragmentPagerBinding pagerBinding = binding;
        // Reading binding before onCreateView has set it throws an uninitialized-property error.
        if (pagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pagerBinding = null;
        }

        pagerBinding.pager.setAdapter(homeAdapter);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnFragmentInteractionListener {

    }

    public static final class ParentPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public ParentPagerAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 gets HomeFragment and 1 gets InstalledAppsFragment. Any other position
            // would get a blank Fragment, though the count of 2 only asks for 0 and 1.
            return position != 0
                ? position != 1
                    ? new Fragment()
                    : new InstalledAppsFragment()
                : new HomeFragment();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
