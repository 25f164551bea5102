/*
 * Drives the home screen: a pull-to-refresh list of paged service items under a header that holds
 * an auto-advancing banner, a category pager, an ad grid and a horizontal recommendation strip.
 * onCreateView registers for events, starts the location lookup, attaches the home presenter and
 * binds the views. Resume and pull-to-refresh reset paging to page 1, and load-more moves to the
 * next page; onFillHomeData rebuilds the whole header on page 1 and only appends items on later
 * pages. A location fix, an address picked on the picker screen, or a location event writes
 * coordinates into the static fields on Api, and a resolved city id triggers a reload.
 * onDestroyView undoes the bindings, the presenters, the banner timer and the event registration.
 */
package com.cysavio.house.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.cysavio.house.R;
import com.cysavio.house.activity.SelectAddressActivity;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.adapter.HomeAdAdapter;
import com.cysavio.house.adapter.HomeAdapter;
import com.cysavio.house.adapter.HomeBannerAdapter;
import com.cysavio.house.adapter.HomeCateVpAdapter;
import com.cysavio.house.adapter.HomeRecommendAdapter;
import com.cysavio.house.adapter.WrapperHeaderFooterAdapter;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.mvp.imp.ImpHomePresenter;
import com.cysavio.house.mvp.imp.ImpLocationPresenter;
import com.cysavio.house.mvp.interfaces.HomeContact;
import com.cysavio.house.mvp.interfaces.LocationContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.AddressMode;
import com.cysavio.house.net.pojo.CateBean;
import com.cysavio.house.net.pojo.CityInfoModel;
import com.cysavio.house.net.pojo.HomeBean;
import com.cysavio.house.net.pojo.HotRecommendBean;
import com.cysavio.house.net.pojo.LocationEvent;
import com.cysavio.house.net.pojo.RecommendBean;
import com.cysavio.house.net.pojo.ServiceInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment implements HomeContact.HomeView, LocationContact.LocationView {

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;

    public final static String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * REQUEST_CODE_SELECT_ADDRESS plays the same role for the address picker result.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 291;

    private int screenWidth;

    private HeaderHolder headerHolder;
    private WrapperHeaderFooterAdapter adapter;
    /**
     * Page last requested from the presenter. Refresh, a picked address and a resolved city reset
     * it to 1, load-more increments it, and noMore steps it back when a page comes back empty.
     */
    private int currentPage = 1;
    /**
     * Keys under which the wrapper adapter stores the header view and the no-more-data footer, so
     * each can be added or removed by key.
     */
    public static final int KEY_HEADER = 19;
    public static final int KEY_NOMORE_DATA_FOOTER = 18;
    private HomeAdapter homeAdapter;
    private View noMoreData;
    public static final int REQUEST_CODE_SELECT_ADDRESS = 292;
    /**
     * Last coordinates from the address picker or a location event; they are also copied as
     * strings into Api.lat and Api.lng.
     */
    private double latitude;
    private double longitude;
    private HomeBannerAdapter homeBannerAdapter;
    private HomeCateVpAdapter homeCateVpAdapter;
    private HomeAdAdapter homeAdAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * Advances the banner one page every 3 seconds by re-posting message 0 to itself after each
     * step. The weak reference lets a dropped fragment be collected, and once it is gone the loop
     * ends at the next message without re-posting.
     */
    static class BannerHandler extends Handler{
        WeakReference<HomeFragment> reference;

        BannerHandler(HomeFragment homeFragment) {
            reference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get()==null){
                return;
            }
            HomeFragment homeFragment = reference.get();
            HeaderHolder headerHolder = homeFragment.headerHolder;
            // The page index is only ever increased here, by one per tick, with a smooth scroll.
            headerHolder.vpBanner.setCurrentItem(headerHolder.vpBanner.getCurrentItem()+1, true);
            sendEmptyMessageDelayed(0, 3000);
        }
    }

    private BannerHandler bannerHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here and the matching unregister happens in onDestroyView, so each
        // created view pairs one register with one unregister.
        EventBus.getDefault().register(this);
        locationPresenter = new ImpLocationPresenter(this);
        // Location results come back later through onLocation.
        locationPresenter.getLocation();
        impHomePresenter = new ImpHomePresenter().attach(this);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initView and setHeight, because both read the bound fields; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        setHeight(tvTitle);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, not only the first display.
        doReferesh();
    }

    /**
     * Sizes a bar to the action-bar height plus the status-bar height and pads its top by the
     * status-bar height, so the content sits below the status bar while the background fills
     * behind it. Example: pixel values of 168 and 72 give a height of 240 with a top padding of
     * 72.
     */
    public void setHeight(View view){
        int actionBarSizeAttr = android.R.attr.actionBarSize;
        // Reads the theme's actionBarSize; 0 is the fallback when the attribute is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{actionBarSizeAttr});
       float actionBarHeight = typedArray.getDimension(0, 0);
        typedArray.recycle();
        // title bar extends under the status bar for the immersive layout
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.height = (int) (actionBarHeight+Utils.getStatusBarHeight(getContext()));
        view.setPadding(0,Utils.getStatusBarHeight(getContext()),0,0);
        view.setLayoutParams(lp);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private void initView() {
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // mutate gives this view its own copy of the drawable, so setting alpha 0, which makes the
        // bar fully transparent, does not affect other views that share the same background.
        rlBar.getBackground().mutate().setAlpha(0);
        rvHomeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header and footer are inflated with rvHomeList as the parent but are not attached to
        // it, so they get the list's layout params; the wrapper adapter decides where they appear.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_header_layout, rvHomeList, false);
        noMoreData = LayoutInflater.from(getContext()).inflate(R.layout.list_item_no_more_footer_layout, rvHomeList, false);
        headerHolder = new HeaderHolder(headerView);
        homeAdapter = new HomeAdapter(getContext());
        adapter = new WrapperHeaderFooterAdapter(homeAdapter);
        adapter.addHeader(KEY_HEADER, headerHolder.rootView);
        rvHomeList.setAdapter(adapter);
        homeAdapter.setOnItemClickListener((position, bean) -> {
            goWebView(bean.getLink());
        });
        // initHeader relies on the headerHolder created above, and setRefresh relies on
        // impHomePresenter, which onCreateView creates before binding.
        initHeader();
        setRefresh();
    }

    private void setRefresh() {
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        srlRefresh.setRefreshHeader(classicsHeader);
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            doReferesh();
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the next page; if that page is empty, noMore steps currentPage
            // back.
            currentPage++;
            impHomePresenter.getHomeData(currentPage);
        });
    }

    /**
     * Resets paging to page 1, removes the no-more footer and turns load-more back on, since
     * noMore turns it off.
     */
    private void doReferesh() {
        currentPage = 1;
        adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        srlRefresh.setEnableLoadMore(true);
        impHomePresenter.getHomeData(currentPage);
    }

    private void initHeader() {
        ViewGroup.LayoutParams layoutParams = headerHolder.vpBanner.getLayoutParams();
        // The banner height is half the screen width, a 2:1 aspect; for example, a screen 1080 px
        // wide gives a banner 540 px tall.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels / 2;
        headerHolder.vpBanner.setLayoutParams(layoutParams);
        homeCateVpAdapter = new HomeCateVpAdapter(getContext(), 4);
        headerHolder.vpCate.setAdapter(homeCateVpAdapter);
        // Every header section routes its clicks to goWebView with the clicked bean's link.
        homeCateVpAdapter.setOnCateClicklistener((position, bean) -> {
            goWebView(bean.getLink());
        });
        // Ads are laid out two per row in a vertical grid.
        headerHolder.rvAd.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        homeAdAdapter = new HomeAdAdapter(getContext());
        headerHolder.rvAd.setAdapter(homeAdAdapter);
        homeAdAdapter.setOnItemClickListener((position, bean) -> {
            goWebView(bean.getLink());
        });
        headerHolder.rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        homeRecommendAdapter = new HomeRecommendAdapter(getContext());
        headerHolder.rvRecommend.setAdapter(homeRecommendAdapter);
        // After a scroll or fling, the snap helper settles the horizontal strip so the nearest
        // item is centered.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(headerHolder.rvRecommend);
        homeRecommendAdapter.setOnItemClickListener((position, bean)->{
            goWebView(bean.getLink());
        });
    }

    private void goWebView(String url){
        // A null or empty link opens nothing, so items without a link do nothing when tapped.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        startActivity(intent);
    }

    /**
     * Holds the header views. Binding in the constructor fills the four view fields, and rootView
     * is the view handed to the wrapper adapter as the header.
     */
    class HeaderHolder {
        @BindView(R.id.vp_banner)
        ViewPager vpBanner;
        @BindView(R.id.vp_cate)
        ViewPager vpCate;
        @BindView(R.id.rv_ad)
        RecyclerView rvAd;
        @BindView(R.id.rv_recommend)
        RecyclerView rvRecommend;

        private View rootView;

        public HeaderHolder(View headerView) {
            this.rootView = headerView;
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFillHomeData(int currentPage, HomeBean homebean) {
        try {

            if (currentPage == 1) {
                initData(homebean);
            } else {
                addData(homebean);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), "程序出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty item list is treated as the end of the data and finishes paging through
     * noMore.
     */
    private void addData(HomeBean homeBean) {
        ArrayList<ServiceInfoBean> items = homeBean.getItems();
        if (items!=null && items.size()>0){
            homeAdapter.addData(items);
            adapter.notifyDataSetChanged();
        }else{
            //没有更多的数据了
            noMore();
            return;
        }
    }

    /**
     * Turns off load-more, shows the footer and steps currentPage back, because the requested page
     * held nothing. Example: an empty page 3 leaves currentPage at 2, the last page that returned
     * items.
     */
    private void noMore() {
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER, noMoreData);
        // This guard keeps the counter from going below 0.
        if (currentPage>0){
            currentPage--;
        }
    }

    private void initData(HomeBean homeBean) {
        // A new banner adapter is built from the slide list on every page-1 load.
        homeBannerAdapter = new HomeBannerAdapter(getContext(), homeBean.getSlide());
        headerHolder.vpBanner.setAdapter(homeBannerAdapter);
        homeBannerAdapter.setOnItemClickListener((position, slideBean) -> {
            goWebView(slideBean.getLink());
        });
        // A negative index skips both positioning and the auto-scroll timer. Otherwise any pending
        // tick is cleared before a single new 3-second tick is queued, so repeated refreshes do
        // not stack several scroll loops.
        int initIndex = homeBannerAdapter.getCurrentIndex();
        if (initIndex>-1) {
            headerHolder.vpBanner.setCurrentItem(initIndex);
            if (bannerHandler!=null){
                bannerHandler.removeCallbacksAndMessages(null);
            }
            // The handler is created once and then reused across refreshes.
            bannerHandler = bannerHandler==null ? new BannerHandler(this) : bannerHandler;
            bannerHandler.sendEmptyMessageDelayed(0, 3000);
        }
        //set type list
        ArrayList<CateBean> cates = homeBean.getCates();
        // Each section clears its old data first, so a null or empty list from the server does not
        // keep the previous entries in that adapter.
        homeCateVpAdapter.clearData();
        if (cates!=null && cates.size()>0){
            homeCateVpAdapter.setData(cates);
            homeCateVpAdapter.notifyDataSetChanged();
        }
        ArrayList<RecommendBean> recommend = homeBean.getRecommend();
        homeAdAdapter.clearData();
        if (recommend!=null && recommend.size()>0){
            homeAdAdapter.addData(recommend);
            homeAdAdapter.notifyDataSetChanged();
        }
        ArrayList<HotRecommendBean> hots = homeBean.getHots();
        homeRecommendAdapter.clearData();
        if (hots!=null && hots.size()>0){
            homeRecommendAdapter.addData(hots);
            homeRecommendAdapter.notifyDataSetChanged();
        }
        ArrayList<ServiceInfoBean> items = homeBean.getItems();
        homeAdapter.clearData();
        if (items!=null && items.size()>0){
            homeAdapter.addData(items);
            // The wrapper is notified rather than homeAdapter, because the wrapper is the adapter
            // set on rvHomeList.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "showToast: " + msg);
    }

    @Override
    public void onRequestFinish() {
        // Ends both the load-more and the refresh indicators, whichever one is active, once a
        // request finishes.
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
    }

    @Override
    public void onRequestError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onRequestError: " + msg);
    }

    @Override
    public void showLoadingStatus(boolean show) {
        if (show) {
            ProgressDialogUtil.showProgressDialog(getContext());
        } else {
            ProgressDialogUtil.dismiss(getContext());
        }
    }

    private HomeContact.HomePresenter impHomePresenter;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; unbind throws if it is called twice, so this must run once for
        // each onCreateView.
        unbinder.unbind();
        impHomePresenter.detach();
        locationPresenter.detache();
        // Removes any pending banner ticks so the scroll loop stops along with the view.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_location)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), SelectAddressActivity.class);
        // Passes the last picked address, which is null until a pick has returned.
        intent.putExtra("selectedAddress", addressMode);
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    private LocationContact.LocationPresenter locationPresenter;

    private AddressMode addressMode;

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // Only a successful fix, error code 0, updates the label and the Api coordinates. The
        // locator is then stopped, and the city code and name are passed to the presenter to
        // resolve a city id.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                tvLocation.setText(aMapLocation.getAddress());
                // Api.lat and Api.lng are static fields, so these string values are shared state
                // across the app.
                Api.lat = "" + aMapLocation.getLatitude();
                Api.lng = "" + aMapLocation.getLongitude();
                locationPresenter.stopLocation();
                locationPresenter.getCityId(aMapLocation.getCityCode(), aMapLocation.getCity());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    addressMode = data.getParcelableExtra("selectedAddress");
                    String selectedAddress = data.getStringExtra("address");

//                    get location from select address activity
                    tvLocation.setText(selectedAddress);
                    // A missing lat or lng extra defaults to 0.
                    this.latitude = data.getDoubleExtra("lat", 0);
                    this.longitude = data.getDoubleExtra("lng", 0);
                    Api.lat = "" + latitude;
                    Api.lng = "" + longitude;

                    // Reloads page 1 for the new coordinates by calling the presenter directly,
                    // without the footer and load-more reset that doReferesh performs.
                    currentPage = 1;
                    impHomePresenter.getHomeData(currentPage);
                    break;
            }
        }
    }

    @Subscribe
    public void onLocationEvent(LocationEvent locationEvent) {
        // Unlike a picker result, a location event updates the label and coordinates but does not
        // reload any data.
        if (locationEvent != null) {
            tvLocation.setText(locationEvent.getAddress());
            this.latitude = locationEvent.getLat();
            this.longitude = locationEvent.getLng();
            Api.lat = "" + latitude;
            Api.lng = "" + longitude;
        }
    }

    @Override
    public Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    @Override
    public boolean checkPermission() {
        // Returns false at the first permission that is not granted, and true only when all five
        // entries in getLocationPermissions are granted.
        for (String permission : getLocationPermissions()) {
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(), permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestLocationPermission() {
        // Asks for the whole list at once under REQUEST_CODE_LOCATION_PERMISSION.
        this.requestPermissions(getLocationPermissions().toArray(new String[0]), REQUEST_CODE_LOCATION_PERMISSION);

    }

    @Override
    public void onResultOfGetCityId(boolean isOpen, @Nullable CityInfoModel cityInfoModel) {
        // An open city stores its id in Api.CITY_ID and reloads page 1. Otherwise a toast is
        // shown, and performClick runs the location label's click handler, which opens the address
        // picker.
        if (isOpen) {
            Api.CITY_ID = cityInfoModel.getCity_id();
            currentPage = 1;
            impHomePresenter.getHomeData(currentPage);
        } else {
            Toast.makeText(getContext(), R.string.该地址所在城市暂未开通请选择其他地址, Toast.LENGTH_SHORT).show();
            tvLocation.performClick();
        }
    }

    @Override
    public void onGetCityIdFail(String msg) {
        // An empty failure message is dropped without any toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSION:
                // If any permission is denied, or the request was cancelled (no results), location
                // is not requested.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                // The loop alone would pass an empty results array, so this length check is what
                // blocks that case.
                if (grantResults.length > 0) {
                    locationPresenter.getLocation();
                }
                break;
        }
    }

    /**
     * Built fresh on each call. checkPermission and requestLocationPermission both use this same
     * list, so a change here affects both.
     */
    private ArrayList<String> getLocationPermissions() {
        ArrayList<String> permissionList = new ArrayList<String>();
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);

        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionList;
    }
}
