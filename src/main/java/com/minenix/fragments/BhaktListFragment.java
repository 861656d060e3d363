/*
 * Lists the headings from a string array resource in a vertical RecyclerView, handing the list and
 * the activity to HeadingAdapter; setup runs once the fragment's view exists.
 */
package com.minenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minenix.R;
import com.minenix.adapter.HeadingAdapter;

import java.util.ArrayList;

public class BhaktListFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<String> items;
    RecyclerView.LayoutManager layoutManager;
    int index = 0;

    private void setupRecyclerView() {
        recyclerView = getView().findViewById(R.id.rcv_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadItems();
        HeadingAdapter itemAdapter = new HeadingAdapter(items, getActivity());
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setupRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_bhakt_chintamani, viewGroup, false);
    }

    /**
     * Builds a new list on each call, copying entries in order. For three entries it adds indices
     * 0, 1 and 2 and returns when index reaches 3, leaving index equal to the array length. An
     * empty array yields an empty list.
     */
    public void loadItems() {
        String[] strArr =getResources().getStringArray(R.array.arr_bhakt_chintamani);
        items = new ArrayList<>();
        int i = 0;
        while (true) {
            index = i;
            if (index >= strArr.length) {
                return;
            }
            items.add(strArr[index]);
            i = index + 1;
        }
    }
}
