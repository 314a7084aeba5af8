/*
 * Shows the LocalAddrBean list passed in the arguments under param2 in a RecyclerView.
 * showAddresses runs from onResume when the user-visible hint is already set, or from
 * setUserVisibleHint once the fragment is resumed, so whichever comes last fills the list. The
 * adapter is built on the first fill after each view creation and reused after that. Taps come
 * back through onItemSelected, which only looks the item up.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ap.AddressContentAdapter;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;

import java.util.List;

public class AddressContentFragment extends Fragment implements ItemSelectionListener {

    public RecyclerView recyclerView;
    public AddressContentAdapter adapter;
    public List<LocalAddrBean> addressList;

    public AddressContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            // Without arguments addressList stays null.
            addressList = (List<LocalAddrBean>) getArguments().getSerializable("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fe);
        // Resetting the adapter for each new view makes the next showAddresses attach a fresh
        // adapter and layout manager to this RecyclerView, not reuse one bound to an earlier view.
        adapter = null;
        return view;
    }

    public final void showAddresses(List<LocalAddrBean> l) {
        // Returns without touching anything when the list is empty or no view has been created
        // yet.
        if (CollectionUtil.isEmptyCollection(l) || recyclerView == null) return;

        // The adapter and layout manager are created on the first call for each view; later calls replace
        // the data in place. In both cases the list goes back to the top.
        if (adapter == null) {
            adapter = new AddressContentAdapter(getContext(), l, this);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.replaceData(l);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Taps that arrive before any adapter exists are ignored.
        if (adapter == null) return;

        LocalAddrBean bean = adapter.getItem(position);
        if (bean == null) return;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requiring isResumed keeps this from filling a view that isn't ready; onResume covers the
        // case where the hint became true first.
        if (isVisibleToUser && isResumed()) {
            showAddresses(addressList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            showAddresses(addressList);
        }
    }
}
