/*
 * Picks an address from four AddressFragment pages in a ViewPager. Each page gets its kind index,
 * 0 to 3, and this activity as the LocationListener that fills the city label. Each change to the
 * search box sends the trimmed text to whichever page is showing at that moment.
 */
package com.cysavio.house.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavio.house.R;
import com.cysavio.house.adapter.HomeFragmentAdapter;
import com.cysavio.house.adapter.listener.LocationListener;
import com.cysavio.house.fragment.AddressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Address picker: one AddressFragment page per POI kind, and a search box that asks the current
 * page for input tips. A picked row goes back to MainActivity from AddressFragment.
 */
public class SelectAddressActivity extends AppCompatActivity implements LocationListener {
    /**
     * The POI kinds of AddressFragment: nearby, buildings, residential areas, schools.
     */
    private static final int KINDS = 4;
    /**
     * pages holds the same fragment objects the pager adapter shows, so the pager's current index
     * finds the visible page.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private TextView tvCity;
    private ViewPager vpAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        tvCity = findViewById(R.id.tv_city);
        vpAddress = findViewById(R.id.vp_address);
        // The loop index is the kind passed to AddressFragment, so page order matches kind order.
        for (int i = 0; i < KINDS; i++) {
            pages.add(new AddressFragment(i, this));
        }
        vpAddress.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), pages));
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Blank or cleared text sends nothing to the page. The cast holds because every
                // entry added to pages is an AddressFragment.
                if (!TextUtils.isEmpty(keyword)) {
                    ((AddressFragment) pages.get(vpAddress.getCurrentItem())).search(keyword);
                }
            }
        });
    }

    /**
     * The pages call this through LocationListener to show the located city above the pager.
     */
    @Override
    public void setCity(String city) {
        tvCity.setText(city);
    }
}
