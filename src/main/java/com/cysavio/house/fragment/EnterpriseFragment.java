/*
 * Shows a paged list of enterprises that can be filtered by category and sorted, and opens a
 * tapped entry's link in WebViewActivity. Loading happens in two stages. initData asks the
 * presenter for categories and sort options, and fillCatesAndOrderBy builds the two drop-down
 * popups from them before it requests page 1, so no list request is made without valid filter
 * data. Refresh, load-more and each popup pick all go through onParamsChange, which rebuilds the
 * request parameters from the shared state currentListPage, selectClassification and
 * selectSortString. Results come back through fillEnterpriseData, and noMore turns off paging and
 * adds a footer row.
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

import com.classic.common.MultipleStatusView;
import com.cysavio.house.R;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.adapter.EnterpriseAdapter;
import com.cysavio.house.adapter.SinglePopupListCateAdapter;
import com.cysavio.house.adapter.SinglePopupListSortAdapter;
import com.cysavio.house.adapter.WrapperHeaderFooterAdapter;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.dialog.SingleListPopupWindow;
import com.cysavio.house.mvp.imp.ImpEnterpriseListPresenter;
import com.cysavio.house.mvp.interfaces.EnterpriseListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.ClassificationAndOrderByData;
import com.cysavio.house.net.pojo.ClassificationBean;
import com.cysavio.house.net.pojo.EnterpriseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseFragment extends BaseFragment implements EnterpriseListContact.EnterpriseListView, PopupWindow.OnDismissListener {

    public static final String TAG = "EnterpriseFragment";

    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.v_gray_bg)
    View vGrayBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_enterprise)
    RecyclerView rvEnterprise;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.msv_status_view)
    MultipleStatusView msvStatusView;

    /**
     * Page to request next, starting at 1. Load-more increments it before the request, and noMore
     * steps it back when that page turned out to be empty.
     */
    private int currentListPage;
    private EnterpriseListContact.EnterpriseListPresenter listPresenter = new ImpEnterpriseListPresenter();
    private SingleListPopupWindow sortPopupWindow;
    private SingleListPopupWindow catePopupwindow;
    /**
     * Footer row inflated once in initView and reused each time noMore adds it under
     * KEY_NOMORE_DATA_FOOTER.
     */
    private View noMoreData;
    /**
     * Null until the user picks a category, and while null no cate_id is sent.
     */
    private ClassificationBean selectClassification;
    /**
     * Key of the chosen sort entry, sent as orderby. When it is empty or null the parameter is
     * left out.
     */
    private String selectSortString;

    @Override
    public void lazyLoad() {
        // Each call restarts at page 1 and shows the loading state until category data arrives.
        initData();
    }

    /**
     * Held weakly so the context of a detached fragment can be collected. goWeb, isCateDataValide
     * and showMessage check get() for null before they use it.
     */
    private WeakReference<Context> contextWeakReference;

    private EnterpriseAdapter enterpriseAdapter;

    /**
     * Wraps enterpriseAdapter so a keyed footer can be added and removed. Change notifications go
     * to this wrapper, not to the inner adapter.
     */
    private WrapperHeaderFooterAdapter adapter;

    /**
     * The same key adds the "no more" footer in noMore and removes it in onParamsChange.
     */
    public static final int KEY_NOMORE_DATA_FOOTER = 18;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_enterprise;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is attached before the view is built and stays attached until
        // onDestroyView detaches it.
        listPresenter.attach(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView reads the view fields and the context reference set in onAttach, so it runs
        // after the layout view has been created.
        initView();
        return view;
    }

    private void initData() {
        currentListPage = 1;
        msvStatusView.showLoading();
        listPresenter.featchCatesAndOrderBy();
    }

    private void goWeb(@NonNull String url) {
        // Does nothing if the context is gone or the entry has no link.
        if (contextWeakReference.get() == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        contextWeakReference.get().startActivity(intent);
    }

    private void initView() {
        setHeight(tvTitle);
        enterpriseAdapter = new EnterpriseAdapter(contextWeakReference.get());
        // Item taps ignore the position and open the bean's link.
        enterpriseAdapter.setOnItemClickListener((position, enterpriseBean) -> onEnterpriseClick(enterpriseBean));
        adapter = new WrapperHeaderFooterAdapter(enterpriseAdapter);
        rvEnterprise.setAdapter(adapter);
        rvEnterprise.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and can be added later as a footer.
        noMoreData = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.list_item_no_more_footer_layout, rvEnterprise, false);
        // Retry on the error view restarts the whole two-stage load, including the categories.
        msvStatusView.setOnRetryClickListener(view -> initData());
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh goes back to page 1 but keeps the chosen category and sort.
            currentListPage = 1;
            onParamsChange();
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the following page, e.g. from page 2 to 3. If page 3 is empty,
            // noMore sets the counter back to 2.
            currentListPage++;
            onParamsChange();
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(contextWeakReference.get());
        srlRefresh.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(contextWeakReference.get());
        srlRefresh.setRefreshFooter(classicsFooter);
    }

    /**
     * 根据状态栏高度设置标题栏布局
     */
    public void setHeight(View topView) {
        // The height becomes the theme's action bar size plus the status bar height, and the same
        // status bar height is used as top padding. For example, 168 px plus 72 px gives a view
        // 240 px tall with 72 px of top padding, so the title sits below the status bar.
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        // Falls back to 0 if the attribute cannot be resolved.
        float defaultHeight = typedArray.getDimension(0, 0);
        typedArray.recycle();
        // The cast requires the view's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        params.height = (int) (defaultHeight + Utils.getStatusBarHeight(getContext()));
        topView.setPadding(0, Utils.getStatusBarHeight(getContext()), 0, 0);
        topView.setLayoutParams(params);
    }

    private void onEnterpriseClick(EnterpriseBean enterpriseBean) {
        goWeb(enterpriseBean.getLink());
    }

    @Override
    public void fillEnterpriseData(boolean isMore, List<EnterpriseBean> beans) {
        // A first-page result replaces the list and switches the status view from loading to
        // content. A later page is appended.
        if (!isMore) {
            enterpriseAdapter.clearData();
            msvStatusView.showContent();
        }
        // An empty or null page adds nothing, though the wrapper is still notified.
        if (beans != null && beans.size() > 0) {
            enterpriseAdapter.addData(beans);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillCatesAndOrderBy(ClassificationAndOrderByData cateData) {
        // The list is requested only once both popups exist. Invalid data means no list request is
        // made.
        if (initPopupWindow(cateData)) {
            listPresenter.featchEnterpriseData(buildRequestParams());
        }
    }

    private boolean initPopupWindow(ClassificationAndOrderByData cateData) {
        // On failure both popup fields keep their earlier value, which is null on the first load,
        // so the tool buttons do nothing.
        if (!isCateDataValide(cateData)) {
            return false;
        }
        SinglePopupListCateAdapter cateAdapter = new SinglePopupListCateAdapter(contextWeakReference.get());
        cateAdapter.addData(cateData.getCate());
        // Picking a category resets to page 1, reloads, shows the category title on the button and
        // closes the popup, which in turn runs onDismiss.
        cateAdapter.setOnItemClickListener((position, classificationBean) -> {
            selectClassification = classificationBean;
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(selectClassification.getTitle(), tvClassification, true);
            catePopupwindow.dismiss();
        });
        catePopupwindow = new SingleListPopupWindow(contextWeakReference.get(), cateAdapter);
        catePopupwindow.setOnDissmissListener(this);

        LinkedHashMap<String, String> orderBy = cateData.getOrderby();
        // The entry list keeps the map's insertion order for the popup. Each entry's key is sent
        // as orderby and its value is the label shown on the button.
        List<Map.Entry<String, String>> orderByList = new ArrayList<>(orderBy.entrySet());
        SinglePopupListSortAdapter sortAdapter = new SinglePopupListSortAdapter(contextWeakReference.get());
        sortAdapter.setOnItemClickListener((position, stringStringEntry) -> {
            selectSortString = stringStringEntry.getKey();
            currentListPage = 1;
            onParamsChange();
            toolViewStateChange(stringStringEntry.getValue(), tvSort, true);
            sortPopupWindow.dismiss();
        });
        sortAdapter.addData(orderByList);
        sortPopupWindow = new SingleListPopupWindow(contextWeakReference.get(), sortAdapter);
        sortPopupWindow.setOnDissmissListener(this);

        return true;
    }

    private void toolViewStateChange(String text, TextView textView, boolean enable) {
        textView.setText(text);
        textView.setEnabled(enable);
    }

    @OnClick({R.id.tv_classification, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_classification:
                // The popups exist only after valid category data has arrived, so a tap before
                // that is ignored.
                if (catePopupwindow != null) {
                    catePopupwindow.showAsDropDown(llTool);
                    vGrayBg.setVisibility(View.VISIBLE);
                    // Flips the arrow up and disables the button while its popup is open, so a
                    // second tap cannot reopen it. onDismiss undoes this.
                    changeDrawable((TextView) view, false);
                }
                break;
            case R.id.tv_sort:
                if (sortPopupWindow != null) {
                    sortPopupWindow.showAsDropDown(llTool);
                    vGrayBg.setVisibility(View.VISIBLE);
                    changeDrawable((TextView) view, false);
                }
                break;
        }
    }

    /**
     * 更改筛选项右边的小图片为向上或向下
     */
    private void changeDrawable(TextView textView, boolean isDown) {
        int drawable;
        // true gives the down arrow and the enabled state, false gives the up arrow and the
        // disabled state.
        if (isDown) {
            drawable = R.mipmap.icon_arrowd;
        } else {
            drawable = R.mipmap.icon_arrowu;
        }
        Resources resources = contextWeakReference.get().getResources();
        // The icon is 12 by 7 dp converted to pixels, e.g. 24 by 14 px at density 2.
        int w = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics()));
        int h = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics()));
        Rect rect = new Rect(0, 0, w, h);
        Drawable top = resources.getDrawable(drawable); //必须设置图片大小，否则不显示
        top.setBounds(rect);
        textView.setCompoundDrawables(null, null, top, null);
        textView.setEnabled(isDown);
    }

    @Override
    public void onDismiss() {
        vGrayBg.setVisibility(View.GONE);
        changeDrawable(tvClassification, true);
        changeDrawable(tvSort, true);
    }

    private void onParamsChange() {
        // A fresh first page may have more pages again, so paging is re-enabled and the no-more
        // footer is removed. Later pages leave both as noMore set them.
        if (currentListPage == 1) {
            srlRefresh.setEnableLoadMore(true);
            adapter.removeFooter(KEY_NOMORE_DATA_FOOTER);
        }
        listPresenter.featchEnterpriseData(buildRequestParams());
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as decimal text, e.g. page 3 becomes "3".
        params.put("page", currentListPage + "");
        if (selectClassification != null)
            params.put("cate_id", selectClassification.getCate_id());
        if (!TextUtils.isEmpty(selectSortString))
            params.put("orderby", selectSortString);
        // Coordinates are read from Api each time a request is built, not stored with the filters.
        params.put("lat", Api.lat);
        params.put("lng", Api.lng);
        return params;
    }

    private boolean isCateDataValide(@Nullable ClassificationAndOrderByData cateData) {
        // Without a context or data it returns false without showing the error view, so the
        // loading state stays on screen.
        if (contextWeakReference.get() == null || cateData == null) {
            return false;
        }
        ArrayList<ClassificationBean> cateList = cateData.getCate();
        LinkedHashMap<String, String> orderBy = cateData.getOrderby();
        // Either collection being null or empty counts as missing configuration, and a toast is
        // shown along with the error view.
        if (cateList == null || cateList.size() == 0 || orderBy == null || orderBy.size() == 0) {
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
        // This progress dialog is separate from the status view's loading state.
        ProgressDialogUtil.showProgressDialog(contextWeakReference.get());
    }

    @Override
    public void dismissLoading() {
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @Override
    public void requestError(String msg) {
        // A failed request on any page replaces the list with the error view.
        Log.e(TAG, "requestError: " + msg);
        errorState();
    }

    @Override
    public void showMessage(String msg) {
        if (contextWeakReference.get() != null)
            Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refereshOrLoadeMoreCompelete() {
        // Both are finished because the callback does not say which gesture started the request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void noMore() {
        // Blocks further load-more gestures until onParamsChange runs again for page 1.
        srlRefresh.setEnableLoadMore(false);
        adapter.addFooter(KEY_NOMORE_DATA_FOOTER, noMoreData);
        // The guard keeps the page counter from going below zero.
        if (currentListPage > 0) {
            currentListPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and any progress dialog is closed when the views go away.
        listPresenter.detach();
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

}
