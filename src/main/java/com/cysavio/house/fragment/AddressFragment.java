/*
 * Shows places of one category near the device and lets the user pick one. The fragment gets a
 * single location fix, stores the city, and runs a POI search within 1000 m. search() instead asks
 * for keyword tips in that city. Both result callbacks fill data (titles) and pointData
 * (coordinates) in matching order. The status view moves from loading to content, empty or error,
 * and its retry button locates again. Tapping a row posts a LocationEvent with that row's title
 * and coordinates to EventBus, then opens MainActivity.
 */
package com.cysavio.house.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.classic.common.MultipleStatusView;
import com.cysavio.house.MainActivity;
import com.cysavio.house.R;
import com.cysavio.house.activity.AddressItemAdapter;
import com.cysavio.house.adapter.listener.LocationListener;
import com.cysavio.house.common.AMapErrorCode;
import com.cysavio.house.common.DividerListItemDecoration;
import com.cysavio.house.common.ToastUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.net.pojo.LocationEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The category index and the city callback arrive through the constructor rather than through
 * arguments, so the lint check on fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class AddressFragment extends CustomerBaseFragment implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    private LocationListener listener;
    @BindView(R.id.content_view)
    RecyclerView rvAddress;
    @BindView(R.id.statusview)
    MultipleStatusView statusview;
    AddressItemAdapter addressAdapter;
    private DividerListItemDecoration divider;
    Unbinder unbinder;
    /**
     * Titles of the current result list; entry i belongs with pointData entry i and with adapter
     * row i.
     */
    List<String> data = new ArrayList<>();
    List<LatLonPoint> pointData = new ArrayList<>();
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption = null;
    private String cityName;
    /**
     * Both arrays are indexed by num: POI gives the keyword type for the nearby search and POI_NUM
     * gives the type filter for keyword tips; index 0 leaves both empty.
     */
    private String[] POI = {"", "楼宇", "住宅区", "学校|培训机构|驾校"};
    private String[] POI_NUM = {"", "120200|120201|120202|120203", "120300|120301|120302|120303|120304", "141200"};
    private int num;

    public AddressFragment(int num, LocationListener listener) {
        this.num = num;
        this.listener = listener;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_address, null);
        // This binding is released in onDestroyView, which nulls rvAddress and statusview.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initData() {
        statusview.showLoading();
        // Retry is ignored while Utils.isFastDoubleClick reports a rapid repeat; otherwise it
        // shows loading again and requests a fresh fix.
        statusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isFastDoubleClick()) {
                    statusview.showLoading();
                    initLocation();
                }
            }
        });
        initLocation();
        divider = new DividerListItemDecoration.Builder(getActivity()).setHeight(R.dimen.dp_1)
                .setColorResource(R.color.background).build();
        addressAdapter = new AddressItemAdapter(getActivity());
        rvAddress.addItemDecoration(divider);
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvAddress.setAdapter(addressAdapter);
        addressAdapter.setOnAddItemClickListener(new AddressItemAdapter.OnAddItemClickListener() {
            @Override
            public void onAddItemClick(View view, int position) {
                dealWithItemAdd(position);
            }
        });
    }

    /**
     * Reads the same position from both parallel lists. An out-of-range position or a null point
     * throws inside the try, so the toast is shown and nothing is posted or opened.
     */
    private void dealWithItemAdd(int position) {
        try {
            LocationEvent event = new LocationEvent();
            event.setAddress(data.get(position));
            event.setLat(pointData.get(position).getLatitude());
            event.setLng(pointData.get(position).getLongitude());
            EventBus.getDefault().post(event);
            startActivity(new Intent(getActivity(), MainActivity.class));
        } catch (Exception e) {
            ToastUtil.show(R.string.获取不到相关地址信息);
        }
    }

    // 定位
    private void initLocation() {
        // Every call, including each retry, builds a new client with a single-shot, no-cache,
        // no-mock request and a 10000 ms timeout; the one it replaces is destroyed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //单次定位时获取最近的高精度结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位请求超时时间为10秒
        mLocationOption.setHttpTimeOut(10000);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            try {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        cityName = location.getCity();
                        listener.setCity(cityName);
                        searchAdd(location, cityName);
                    } else {
                        ToastUtil.show(R.string.获取位置失败);
                        //定位失败
                        String result = AMapErrorCode.getResult(location.getErrorCode());
                        statusview.showError();
                        ToastUtil.show(result);
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    private void searchAdd(AMapLocation location, String cityName) {
        // The keyword is empty and the type comes from POI[num], limited to cityName; only the
        // first page is requested.
        PoiSearch.Query query = new PoiSearch.Query("", POI[num], cityName);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // The search circle is centred on the fix with a radius of 1000 m.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        //开始搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the client made by the latest initLocation before the views are unbound.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 为请求成功; a failed search shows the error view, whose retry locates again.
        if (code != 1000 || poiResult == null) {
            statusview.showError();
            return;
        }
        List<PoiItem> poiItems = poiResult.getPois();
        // Both lists are cleared before refilling so that indices stay aligned with the rows; each
        // POI supplies its title, its snippet as the second line, and its coordinates.
        data.clear();
        pointData.clear();
        if (poiItems.size() > 0) {
            List<String> strs = new ArrayList<>();
            for (PoiItem item : poiItems) {
                data.add(item.getTitle());
                strs.add(item.getSnippet());
                pointData.add(item.getLatLonPoint());
            }
            addressAdapter.setData(data, strs);
            statusview.showContent();
        } else {
            statusview.showEmpty();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * Keyword search within cityName, filtered by POI_NUM[num], with results delivered to
     * onGetInputtips; cityName stays null until a location fix has succeeded.
     */
    public void search(String keyWord) {
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyWord, cityName);
        inputtipsQuery.setType(POI_NUM[num]);//设置POI搜索类型
        Inputtips inputTips = new Inputtips(getActivity(), inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();

    }

    /**
     * Tips without a point are left out of all three lists together, so positions still match. If
     * every tip lacks a point, the content view shows an empty list. A code other than 1000 leaves
     * the previous list and view unchanged.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int code) {
        // 1000 为请求成功
        if (code == 1000) {
            data.clear();
            pointData.clear();
            if (tipList.size() > 0) {
                List<String> strs = new ArrayList<>();
                for (int j = 0; j < tipList.size(); j++) {
                    Tip tip = tipList.get(j);
                    if (tip.getPoint() != null) {
                        data.add(tip.getName());
                        strs.add(tip.getAddress());
                        pointData.add(tip.getPoint());
                    }
                }
                addressAdapter.setData(data, strs);
                statusview.showContent();
            } else {
                statusview.showEmpty();
            }
        }
    }

}
