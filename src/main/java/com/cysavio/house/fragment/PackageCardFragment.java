/*
 * Shows a pull-to-refresh list of package cards, wrapped with one header (card count, introduction
 * link, my-cards link) and one footer (info lines and a call button). The fragment is the view
 * side of a presenter. It attaches the presenter while creating its view and asks for page 1 on
 * lazy load and on every resume. The presenter answers through fillPackageCardData, fillDetailData
 * and the loading, error and completion callbacks. fillDetailData stores the links, phone number
 * and exchange link that the click handlers read later, so link clicks do nothing before it has
 * run. Opening any web page first checks Api.token and sends the user to login when it is empty.
 */
package com.cysavio.house.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.cysavio.house.R;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.adapter.BaseViewHolder;
import com.cysavio.house.adapter.PackageCardAdapter;
import com.cysavio.house.adapter.WrapperHeaderFooterAdapter;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.mvp.imp.ImpPackageCardListPresenter;
import com.cysavio.house.mvp.interfaces.PackageCardListContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.PackageCardBean;
import com.cysavio.house.net.pojo.PackageCardDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.List;

public class PackageCardFragment extends BaseFragment implements PackageCardListContact.PackageCardListView{
    public static final String TAG = "PackageCardFragment";

    /**
     * View types for the header and footer rows of the wrapper adapter; the next two constants
     * derive from it as 562 and 563.
     */
    private final static int VIEW_TYPE_HEADER = 561;

    private final static int VIEW_TYPE_FOOTER = VIEW_TYPE_HEADER + 1;

    public final static int KEY_NOMORE_DATA_FOOTER = VIEW_TYPE_FOOTER + 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.msv_status_view)
    MultipleStatusView msvStatusView;

    Unbinder unbinder;
    /**
     * 当前的mContext
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * 列表adapter
     */
    private PackageCardAdapter packageCardAdapter;

    /**
     * 头部和底部adapter
     */
    private WrapperHeaderFooterAdapter wrapperAdapter;

    /**
     * 当前页
     */
    private int currentListPage;

    /**
     * Created with the fragment; attached in onCreateView and detached in onDestroyView, so its
     * callbacks target this view only in between.
     */
    private final PackageCardListContact.PackageCardListPresenter packageCardListPresenter =
            new ImpPackageCardListPresenter();


    private View noMoreData;

    /**
     * 计次卡说明
     */
    private String packageCardIntroductionUrl;

    /**
     * 我的计次卡
     */
    private String myPackageCardUrl;

    private String phoneNum;

    private String exchangeCard;

    /**
     * Kept as fields so fillDetailData and initCardInfo can update the header and footer views
     * after the wrapper adapter has taken them.
     */
    private BaseViewHolder header;
    private BaseViewHolder footer;


    public PackageCardFragment(){ }

    @Override
    public int layoutId() {
        return R.layout.fragment_package_card;
    }

    /**
     * The first load goes through initData, which shows the full loading state; later refreshes
     * from onResume do not.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the @BindView fields such as rvList and flTitle, so it must run after the
        // super call that produces the layout view.
        packageCardListPresenter.attach(this);
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return convertView;
    }

    /**
     * 进入页面的时候加载数据
     */
    private void initData() {
        // Resets to page 1 and shows the loading view; fillPackageCardData or dismissLoading
        // switch it back to content.
        currentListPage = 1;
        msvStatusView.showLoading();
        packageCardListPresenter.featchPackageCardData(currentListPage);
    }


    private void initView() {
        wrapperStatusBar(flTitle);

        packageCardAdapter = new PackageCardAdapter(contextWeakReference.get());
        packageCardAdapter.setOnItemClickListener((position, packageCardBean) -> onPackageCardClick(packageCardBean));
        rvList.setLayoutManager(new LinearLayoutManager(contextWeakReference.get()));
        LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());

        noMoreData = inflater.inflate(R.layout.list_item_no_more_footer_layout, rvList, false);

        /**
         * 初始化计次卡头部
         */
        View packageCardHead = inflater.inflate(R.layout.list_item_package_card_head_layout, rvList, false);
        header = new BaseViewHolder(packageCardHead);
        // Copies the layout's text into a SpannableString and underlines its whole length, from 0
        // to length(), so the introduction text reads as a link.
        SpannableString spannableString = new SpannableString(((TextView) header.getView(R.id.tv_view_introduction)).getText().toString());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        header.setText(spannableString, R.id.tv_view_introduction);
        // These lambdas read the URL fields at click time, so the values that fillDetailData sets
        // later take effect without rebinding.
        header.setOnClickListener(R.id.tv_view_introduction, v -> goWeb(packageCardIntroductionUrl));
        header.setOnClickListener(R.id.ll_my_package_card, v -> goWeb(myPackageCardUrl));

        /**
         * 初始化计次卡底部
         */
        View packageCardFooter = inflater.inflate(R.layout.list_item_package_card_footer_layout, rvList, false);
        footer = new BaseViewHolder(packageCardFooter);
        // phoneNum is read at click time and stays null until detail data has arrived.
        footer.setOnClickListener(R.id.tv_call, v -> Utils.callPhone(contextWeakReference.get(), phoneNum));


        // Rows are shown through the wrapper, which gets the header and footer under their own
        // view types; data changes are therefore notified on the wrapper, not on
        // packageCardAdapter.
        wrapperAdapter = new WrapperHeaderFooterAdapter(packageCardAdapter);
        wrapperAdapter.addHeader(VIEW_TYPE_HEADER, packageCardHead);
        wrapperAdapter.addFooter(VIEW_TYPE_FOOTER, packageCardFooter);
        rvList.setAdapter(wrapperAdapter);

        // Retry from the error view repeats the full first load, including the loading view.
        msvStatusView.setOnRetryClickListener(v -> initData());

        ClassicsHeader classicsHeader = new ClassicsHeader(contextWeakReference.get());
        srlRefresh.setRefreshHeader(classicsHeader);
        /**
         * 下拉刷新
         */
        srlRefresh.setOnRefreshListener(refreshLayout -> doReferesh());

        // The page is incremented before the request; if the presenter reports noMore, the
        // increment is undone.
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            currentListPage++;
            packageCardListPresenter.featchPackageCardData(currentListPage);
        });

        // Load more starts disabled; noMore also disables it.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a web page or from login, re-fetches page 1
        // without the full loading view.
        doReferesh();
    }

    /**
     * Same request as initData, but the status view is left as it is, so pull-to-refresh and
     * resume do not hide the list.
     */
    private void doReferesh() {
        currentListPage = 1;
        packageCardListPresenter.featchPackageCardData(currentListPage);
    }

    /**
     * 沉浸式
     */
    private void wrapperStatusBar(View view){
        // Stretches the title bar under the status bar: height = action bar size + status bar
        // height, top padding = status bar height. For example, a 168 px action bar and a 72 px
        // status bar give a height of 240 and a top padding of 72. getDimension falls back to 0 if
        // the theme lacks the attribute, and the TypedArray is recycled once the value is read.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0,0);
        actionbarSizeTypedArray.recycle();
        double statusHeight = Utils.getStatusBarHeight(contextWeakReference.get());
        layoutParams.height = (int) (h + statusHeight);
        view.setPadding(0,(int)statusHeight,0,0);
        view.setLayoutParams(layoutParams);
    }

    private void onPackageCardClick(PackageCardBean packageCardBean) {
        String link = packageCardBean.getLink();
        goWeb(link);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        packageCardListPresenter.detach();
        ProgressDialogUtil.dismiss(contextWeakReference.get());
    }

    @OnClick(R.id.tv_exchange)
    public void onClick(View view) {
        // exchangeCard stays empty until fillDetailData sets it, so the button does nothing before
        // then.
        if(TextUtils.isEmpty(exchangeCard)){
            return;
        }

        if(TextUtils.isEmpty(Api.token)){
            Utils.GoLogin(contextWeakReference.get());
        }else {
            goWeb(exchangeCard);
        }
    }

    @Override
    public void fillPackageCardData(boolean isConcat, List<PackageCardBean> packageCardBeans) {
        // A null or empty page changes nothing, even on a refresh, so the rows already shown stay
        // in place.
        if(packageCardBeans == null || packageCardBeans.size() == 0){
            return;
        }
        // A non-concatenating result replaces the rows and leaves the loading or error view. A
        // concatenated page only appends.
        if(!isConcat){
            packageCardAdapter.clearData();
            msvStatusView.showContent();
        }
        packageCardAdapter.addData(packageCardBeans);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转web
     */
    private void goWeb(@NonNull String link){
        // Returns when the context is gone or the link is null or empty (TextUtils.isEmpty covers
        // null), which covers fields not yet filled by fillDetailData.
        if(contextWeakReference.get() == null || TextUtils.isEmpty(link)){
            return;
        }

        if(TextUtils.isEmpty(Api.token)){
            Utils.GoLogin(contextWeakReference.get());
        }else {
            Intent intent = new Intent(contextWeakReference.get(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL, link);
            contextWeakReference.get().startActivity(intent);
        }
    }

    @Override
    public void fillDetailData(PackageCardDataBean packageCardDataBean) {
        if(contextWeakReference.get() == null){
            return;
        }
        // Formats the card count with the string resource and writes it into the header; the URL
        // and phone fields below are read later by the click handlers.
        String numContent = contextWeakReference.get().getString(R.string.f张, packageCardDataBean.getCard_nums());
        header.setText(numContent, R.id.tv_package_card_amount);
        packageCardIntroductionUrl = packageCardDataBean.getCardjie();
        myPackageCardUrl = packageCardDataBean.getMycard();
        phoneNum = packageCardDataBean.getPhone();
        exchangeCard = packageCardDataBean.getExchangeCard();
        initCardInfo(packageCardDataBean.getCard_info());
    }

    private void initCardInfo(List<String> strings) {
        LinearLayout llContainer = footer.getView(R.id.ll_view_container);
        // The footer lines are filled once only: if the container already has children, later
        // detail responses (for example on each resume) neither add nor update lines.
        if(llContainer.getChildCount() > 0){
            return;
        }
        if(strings == null || strings.size() == 0){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());
        for (String string : strings) {
            // Each line is inflated without attaching and then added explicitly, so it takes its
            // layout params from the container.
            TextView textView = (TextView) inflater.inflate(R.layout.item_layout, llContainer, false);
            textView.setText(string);
            llContainer.addView(textView);
        }

    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(contextWeakReference.get());
    }

    /**
     * Switches the status view to content even when no rows have arrived, and dismisses the
     * progress dialog only while the context is still reachable.
     */
    @Override
    public void dismissLoading() {
        msvStatusView.showContent();
        if(contextWeakReference.get() != null){
            ProgressDialogUtil.dismiss(contextWeakReference.get());
        }
    }

    /**
     * Shows the error view, whose retry button runs initData again.
     */
    @Override
    public void requestError(String msg) {
        Log.e(TAG, "requestError: " + msg);
        msvStatusView.showError();
    }

    @Override
    public void showMessage(String msg) {
        if(contextWeakReference.get() == null){
            return;
        }
        Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both finish calls are made whichever action is running, so a single callback ends a refresh
     * or a load more.
     */
    @Override
    public void refereshOrLoadeMoreCompelete() {
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
    }

    /**
     * Steps the page back so the next load more asks for the same page again. For example: page 3
     * is requested, noMore sets the page to 2, and the next load more requests 3.
     */
    @Override
    public void noMore() {
        srlRefresh.setEnableLoadMore(false);
        if(currentListPage > 0){
            currentListPage--;
        }
    }
}
