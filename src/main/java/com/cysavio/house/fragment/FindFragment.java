/*
 * Shows a paged list of service persons with a category filter and a sort selector, and opens a
 * person's link in WebViewActivity when the row is tapped. lazyLoad starts by fetching the
 * categories and sort options. fillCatesAndOrderBy builds the two popups from them and only then
 * requests the first page. Refresh, load-more and popup choices all update the shared state
 * (currentListPage, selectSubClassification, selectSortString) and go through onParamsChange,
 * which rebuilds the request from that state. The presenter answers through the view callbacks
 * below. It is attached in onCreateView and detached in onDestroyView.
 */
package com.cysavio.house.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.R;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.adapter.ServicePersonListAdapter;
import com.cysavio.house.adapter.SinglePopupListSortAdapter;
import com.cysavio.house.adapter.WrapperHeaderFooterAdapter;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.dialog.ServiceCateDoublePopupWindow;
import com.cysavio.house.dialog.SingleListPopupWindow;
import com.cysavio.house.mvp.imp.ImpServicePersonListPresenter;
import com.cysavio.house.mvp.interfaces.ServicePersonListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.ClassificationBean;
import com.cysavio.house.net.pojo.ServicePersonBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter calls back into this class, and it is also the single dismiss listener for both
 * popups.
 */
public class FindFragment extends BaseFragment implements ServicePersonListContact.ServicePersonListView, PopupWindow.OnDismissListener {

    public static final String TAG = FindFragment.class.getSimpleName();

    @BindView(R.id.tv_classification) TextView tvClassification;
    @BindView(R.id.tv_sort) TextView tvSort;
    @BindView(R.id.ll_tool) LinearLayout llTool;
    @BindView(R.id.rv_service_person) RecyclerView rvServicePerson;
    @BindView(R.id.srl_refresh) SmartRefreshLayout srlRefresh;
    @BindView(R.id.msv_status_view) MultipleStatusView msvStatusView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.v_gray_bg) View vGrayBg;

    private Unbinder bind;
    private WrapperHeaderFooterAdapter adapter;
    private ServicePersonListAdapter servicePersonListAdapter;
    /**
     * Created with the fragment but only attached in onCreateView, so callbacks never arrive
     * before the view exists.
     */
    private ServicePersonListContact.ServicePersonListPresenter servicePersonListPresenter = new ImpServicePersonListPresenter();
    private ServiceCateDoublePopupWindow catePopupwindow;
    private SingleListPopupWindow sortPopupWindow;
    /**
     * Key of the chosen sort entry; it stays null until the user picks one, and while null or
     * empty no "orderby" parameter is sent.
     */
    private String selectSortString;
    /**
     * Same key for adding the footer in noMore and removing it in onParamsChange, so both refer to
     * one footer slot.
     */
    public static final int KEY_NOMORE_DATA_FOOTER = 18;
    /**
     * Null until a subcategory is chosen, and only then are "cate_id" and "service_id" sent.
     */
    private ClassificationBean.SubClassificationBean selectSubClassification;
    /**
     * One-based page sent as "page". It is reset to 1 on refresh or a filter change, incremented
     * on load-more and stepped back by noMore.
     */
    private int currentListPage;
    /**
     * Inflated once in initView and reused each time noMore adds it as a footer.
     */
    private View noMoreData;

    /**
     * Every context use goes through this reference. goWeb, isCateDataValide and showMessage check
     * it for null first.
     */
    private WeakReference<Context> contextWeakReference;

    public FindFragment() {

    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextWeakReference = new WeakReference<>(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attached before the view is built so presenter callbacks have a target.
        servicePersonListPresenter.attach(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    // 将状态栏高度计入标题栏高度，并用顶部 padding 让出状态栏区域
    public void setHeight(View view) {
        // 获取原始高度
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Yields 0 if the theme has no actionBarSize, in which case the bar height becomes just
        // the status bar height.
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        //改变titleBar 高度
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        double statusBarHeight = Utils.getStatusBarHeight(getContext());
        // Example: actionBarSize 168px and status bar 72px give height 240 and top padding 72, so
        // the text keeps 168px below the status bar; the casts truncate fractions.
        linearParams.height = (int) (h + statusBarHeight);
        view.setPadding(0, (int) statusBarHeight, 0, 0);
        view.setLayoutParams(linearParams);
    }

    private void initData() {
        // Starts over at page 1, because the categories must load and build the popups before any
        // person list is requested.
        currentListPage = 1;
        msvStatusView.showLoading();
        servicePersonListPresenter.featchCatesAndOrderBy();
    }

    private void initView() {
        setHeight(tvTitle);

        servicePersonListAdapter = new ServicePersonListAdapter(contextWeakReference.get());
        servicePersonListAdapter.setOnItemClickListener((position, data) -> onServicePersonClick(data));
        adapter = new WrapperHeaderFooterAdapter(servicePersonListAdapter);
        rvServicePerson.setAdapter(adapter);
        rvServicePerson.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        noMoreData = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.list_item_no_more_footer_layout, rvServicePerson, false);

        // Retry restarts from the category fetch, not just the list, since a failure there leaves
        // no popups.
        msvStatusView.setOnRetryClickListener(view -> initData());
        // 监听加载事件
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh returns to page 1, so onParamsChange also re-enables load-more and
            // removes the end footer.
            currentListPage = 1;
            onParamsChange();
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Advances optimistically; if the server has nothing more, noMore steps the page back.
            currentListPage++;
            onParamsChange();
        });
        srlRefresh.setRefreshHeader(new ClassicsHeader(contextWeakReference.get()));
    }

    private void onServicePersonClick(ServicePersonBean data) {
        goWeb(data.getLink());
    }


    private void goWeb(@NonNull String link) {
        // A missing context or an empty link is ignored with no message.
        if(contextWeakReference.get() == null|| TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, link);
        contextWeakReference.get().startActivity(intent);
    }

    // 填充 Content View
    @Override
    public void fillServicePersonData(boolean isLoadMore, List<ServicePersonBean> servicePersonBeans) {
        // isLoadMore 为 true 表示加载更多，否则先清空已有数据
        if(!isLoadMore){
            // Replaces the list on a first-page result, while load-more results are appended below
            // the existing rows.
            servicePersonListAdapter.clearData();
            msvStatusView.showContent();
        }
        // A null or empty list adds nothing, yet still notifies; on a first page this leaves an
        // empty content view.
        if(servicePersonBeans !=null && servicePersonBeans.size()>0) {
            servicePersonListAdapter.addData(servicePersonBeans);
        }
        // The wrapper is notified because it is the adapter the RecyclerView holds, with the
        // footer counted in its positions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillCatesAndOrderBy(ClassificationAndOrderByData data) {
        // The person list is requested only when both popups were built; otherwise the error state
        // has already been set or the context is gone.
        if(initPopupWindow(data)) {
            servicePersonListPresenter.featchServicePersonData(buildRequestParams());
        }
    }

    private boolean initPopupWindow(ClassificationAndOrderByData data) {
        if(!isCateDataValide(data)) {
            return false;
        }
        catePopupwindow = new ServiceCateDoublePopupWindow(contextWeakReference.get(), data.getCate());
        catePopupwindow.setOnDissmissListener(this);
        catePopupwindow.setOnItemClickListener((position, subClassificationBean) -> {
            selectSubClassification = subClassificationBean;
            currentListPage = 1;
            // A new subcategory restarts at page 1 and the label shows its title.
            onParamsChange();
            toolViewStateChange(selectSubClassification.getTitle(), tvClassification, true);
        });

        LinkedHashMap<String, String> orderbyList = data.getOrderby();
        // Copying the LinkedHashMap entries keeps their insertion order while giving the adapter a
        // positional list.
        List<Map.Entry<String, String>> orderByListWithEntry = new ArrayList<>(orderbyList.entrySet());
        SinglePopupListSortAdapter singlePopupListSortAdapter = new SinglePopupListSortAdapter(contextWeakReference.get());
        singlePopupListSortAdapter.setOnItemClickListener((position, orderByEntry) -> {
            // The entry key is sent as "orderby", and its value is shown on tvSort.
            selectSortString = orderByEntry.getKey();
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(orderByEntry.getValue(), tvSort, true);
            // Dismissing fires onDismiss, which hides the gray overlay and restores both arrows.
            sortPopupWindow.dismiss();
        });
        singlePopupListSortAdapter.addData(orderByListWithEntry);
        sortPopupWindow = new SingleListPopupWindow(contextWeakReference.get(), singlePopupListSortAdapter);
        // One listener for both popups, so onDismiss cannot tell which one closed.
        sortPopupWindow.setOnDissmissListener(this);
        return true;
    }

    private void toolViewStateChange(String title, TextView tv, boolean enble) {
        tv.setText(title);
        tv.setEnabled(enble);
    }

    private void changeDrawable(TextView tv, boolean selectState) {
        // True gives the down arrow and re-enables the label. False, used when a popup opens,
        // gives the up arrow and disables the label while the popup is shown.
        int resId = selectState ? R.mipmap.icon_arrowd : R.mipmap.icon_arrowu;
        Resources resources = contextWeakReference.get().getResources();
        // The 12×7 dp size is converted to pixels, e.g. 24×14 at density 2; the casts truncate.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics());
        Rect rect = new Rect(0, 0, width, height);
        Drawable drawable = resources.getDrawable(resId);
        // Bounds must be set because setCompoundDrawables draws the drawable at its own bounds.
        drawable.setBounds(rect);
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setEnabled(selectState);
    }

    private void onParamsChange() {
        // Only a first-page request clears the end-of-list state; later pages keep it.
        if(currentListPage == 1) {
            srlRefresh.setEnableLoadMore(true);
            adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        }
        servicePersonListPresenter.featchServicePersonData(buildRequestParams());
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", ""+currentListPage);
        if(selectSubClassification != null) {
            params.put("cate_id", selectSubClassification.getCate_id());
            params.put("service_id", selectSubClassification.getService_id());
        }
        if(!TextUtils.isEmpty(selectSortString)) {
            params.put("orderby", selectSortString);
        }
        // The coordinates from Api are sent with every request, whatever the filters.
        params.put("lat", Api.lat);
        params.put("lng", Api.lng);
        return params;
    }

    private boolean isCateDataValide(@Nullable ClassificationAndOrderByData data) {
        // A null context or null data fails silently, while empty lists below also show a toast
        // and the error view.
        if(contextWeakReference.get()== null || data==null) {
            return false;
        }
        List<ClassificationBean> cateList = data.getCate();
        LinkedHashMap<String, String> orderBy = data.getOrderby();
        // Both the category list and the sort map must be non-empty for the popups to be built.
        if(cateList==null || cateList.size()==0 || orderBy==null||orderBy.size()==0) {
            Toast.makeText(contextWeakReference.get(), R.string.没有配置数据, Toast.LENGTH_SHORT).show();
            errorState();
            return false;
        }
        return true;
    }

    private void errorState() {
        msvStatusView.showError();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(contextWeakReference.get());
    }

    @Override
    public void dismissLoading() {
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @Override
    public void requestError(String msg) {
        Log.e(TAG, "requestError: "+msg);
        // Any request error switches the whole status view to error, even during load-more.
        msvStatusView.showError();
    }

    @Override
    public void showMessage(String msg) {
        if(contextWeakReference.get()!= null) {
            Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refereshOrLoadeMoreCompelete() {
        // Both are finished whichever one was running, so one callback serves refresh and
        // load-more.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void noMore() {
        // Load-more stays off until the next page-1 request turns it back on.
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER, noMoreData);
        if(currentListPage > 0) {// 没有拉取到数据 并 提示没有数据，进行页码回退
            // Example: load-more asks for page 3, noMore returns it to 2, so the page matches the
            // last one that had data.
            currentListPage--;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attach in onCreateView.
        servicePersonListPresenter.detach();
        // Closes a progress dialog still open when the view goes away.
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @OnClick({R.id.tv_classification, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_classification:
                // Both popups are null until categories load, so taps before then do nothing.
                if(catePopupwindow != null) {
                    catePopupwindow.showAsDropDown(llTool);
                    // The gray overlay stays visible until onDismiss hides it.
                    vGrayBg.setVisibility(View.VISIBLE);
                    changeDrawable((TextView) view, false);
                }
                break;
            case R.id.tv_sort:
                if(sortPopupWindow != null) {
                    sortPopupWindow.showAsDropDown(llTool);
                    vGrayBg.setVisibility(View.VISIBLE);
                    changeDrawable((TextView) view, false);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        vGrayBg.setVisibility(View.GONE);
        // Both labels are reset, since this listener is shared and the closed popup is unknown.
        changeDrawable(tvClassification, true);
        changeDrawable(tvSort, true);
    }
}
