/*
 * Shows the account page. When a login token exists, it fetches the member summary and fills the
 * header, balance, red-envelope count and customer-service phone, and it stores each entry's web
 * address as that view's tag. Tapping one of those entries opens WebViewActivity with the stored
 * address. Requests run on the io scheduler, deliver on the main thread, and are held in a
 * CompositeDisposable that lives as long as the view. Data loads when the view is created and
 * again whenever the page is reported visible. Logout sends a request, then wipes the stored login
 * data and token, resets the views and asks a MainActivity host to show its home page.
 */
package com.cysavio.house.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cysavio.house.MainActivity;
import com.cysavio.house.R;
import com.cysavio.house.activity.WebViewActivity;
import com.cysavio.house.common.ProgressDialogUtil;
import com.cysavio.house.common.ToastUtil;
import com.cysavio.house.common.Utils;
import com.cysavio.house.mvp.imp.ImpLoginModel;
import com.cysavio.house.mvp.interfaces.LoginContact;
import com.cysavio.house.net.Api;
import com.cysavio.house.net.pojo.BaseResponse;
import com.cysavio.house.net.pojo.MineInfoBean;
import com.cysavio.house.net.pojo.PersonInfobean;
import com.cysavio.house.net.pojo.UrlInfoBean;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends Fragment {


    private static final int KEY_OF_TAG=0x12;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_devider1)
    ImageView ivDevider1;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls
     * every bound view field, so the views are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.cl_person_info)
    ConstraintLayout clPersonInfo;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance_amount)
    TextView tvBalanceAmount;
    @BindView(R.id.cl_balance)
    ConstraintLayout clBalance;
    @BindView(R.id.tv_envelope_amount)
    TextView tvEnvelopeAmount;
    @BindView(R.id.cl_red_envelope)
    ConstraintLayout clRedEnvelope;
    @BindView(R.id.tv_focus_on)
    TextView tvFocusOn;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_apply_join)
    TextView tvApplyJoin;
    @BindView(R.id.tv_enterprises)
    TextView tvEnterprises;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.bt_login_out)
    Button btLoginOut;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_my_package_card)
    TextView tvMyPackageCard;
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    /**
     * Created once in onCreate, so it outlives each view; it supplies both the member-info request
     * and the logout request.
     */
    private LoginContact.LoginModel loginModel;

    private CompositeDisposable compositeDisposable;
    /**
     * Host context set in onAttach; used for the progress dialog, the phone call and the
     * MainActivity switch, and null-checked inside the async callbacks.
     */
    private Context mContext;
    /**
     * True only between onCreateView and onDestroyView, so setUserVisibleHint starts a load only
     * while the bound views exist.
     */
    private boolean isViewCreated=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel=new ImpLoginModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mine,container,false);
        unbinder= ButterKnife.bind(this,view);
        isViewCreated=true;
        initData();
        // Applied only on KitKat and later; on older versions the title keeps its height from the
        // layout.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setHeight(tvTitle);
        }
        return view;
    }
    /**
     * Loads the member summary and, on a success code, fills the page; with an empty token it
     * sends nothing and leaves the views as laid out. It can run several times (once at view
     * creation and once per visible hint), and each run adds one more request to the shared
     * container.
     */
    private void initData() {
        if (TextUtils.isEmpty(Api.token)){//如果没有登录则不进行网络数据的请求
            return;
        }
        // The logout button appears only for a logged-in user; resetDisplayWhenLoginOut hides it
        // again.
        btLoginOut.setVisibility(View.VISIBLE);
        // One container holds every request of this view. onDestroyView disposes it, which cancels
        // pending requests so fillData cannot run after the views are unbound.
        if (compositeDisposable==null || compositeDisposable.isDisposed()){
            compositeDisposable=new CompositeDisposable();
        }
        Disposable disposable=loginModel.getMineInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MineInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<MineInfoBean> mineInfoBeanBaseResponse) throws Exception {
                        String error=mineInfoBeanBaseResponse.getError();
                        MineInfoBean data=mineInfoBeanBaseResponse.getData();
                        // Any other error code is ignored and the previous values stay on screen;
                        // only a thrown failure shows a toast.
                        if (Api.SUCCESS_CODE.equals(error)){
                            fillData(data);
                        }
                    }
                },throwable -> ToastUtil.show(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }
    /**
     * Runs on the main thread. When getMember is null the header and balance are skipped, but the
     * envelope count, the tags and the service phone are still set. onViewClicked hands these tags
     * to goWebView, so an entry that never gets a tag does nothing when tapped.
     */
    private void fillData(MineInfoBean bean){//填充数据到页面
        PersonInfobean personInfobean=bean.getMember();
        if (personInfobean!=null){//人员的信息
            Glide.with(getContext()).load(personInfobean.getFace())
                    .error(R.mipmap.my_head_big).placeholder(R.mipmap.my_head_big)
                    .into(ivHeader);
            tvAccount.setVisibility(View.VISIBLE);
            tvAccount.setText(personInfobean.getMobile());
            tvName.setText(personInfobean.getNickname());
            tvBalanceAmount.setText(getString(R.string.f元,personInfobean.getMoney()));
        }
        tvEnvelopeAmount.setText(getString(R.string.f个,bean.getHongbao_count()));//红包个数
        //设置需要跳转传递的url
        UrlInfoBean data=bean.getUrl_data();
        // When url_data is null the tags are not touched, so entries keep the addresses from an
        // earlier load or stay without one.
        if (data!=null) {
            ivSetting.setTag(data.getUserinfo_url());
            clBalance.setTag(data.getMoney_url());
            clRedEnvelope.setTag(data.getMinered_url());
            tvFocusOn.setTag(data.getConcern_url());
            tvMyAddress.setTag(data.getMine_address_url());
            tvMessage.setTag(data.getNews_url());
            tvApplyJoin.setTag(data.getProtocol_staff_url());
            tvEnterprises.setTag(data.getProtocol_company_url());
            tvMyOrder.setTag(data.getOrderlist_url());//查看我的订单
            tvMyPackageCard.setTag(data.getMycard_url());
            tvFriend.setTag(data.getShare_url());
        }
        tvPhoneNumber.setText(bean.getPhone());//设置的是客服的电话
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    /**
     * Dismisses a progress dialog that a pending logout may still be showing, because that
     * request's callbacks can no longer run once onDestroyView has disposed it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mContext!=null){
            ProgressDialogUtil.dismiss(mContext);
        }
    }

    /**
     * isViewCreated is cleared first so no new load starts. Unbinding then nulls the view fields,
     * and disposing cancels member-info and logout callbacks that would otherwise write to those
     * nulled fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated=false;
        unbinder.unbind();
        if (compositeDisposable!=null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    /**
     * Routes every bound click by view id. The person-info area acts only while logged out,
     * sending the user to login. Customer service dials whatever number fillData last wrote into
     * tvPhoneNumber. The other entries pass their tag to goWebView; before a load, or after
     * logout, that tag is null and nothing starts.
     */
    @OnClick({R.id.cl_person_info, R.id.cl_balance, R.id.cl_red_envelope, R.id.tv_focus_on,
            R.id.tv_my_address, R.id.tv_message, R.id.tv_apply_join, R.id.tv_enterprises,
            R.id.tv_my_order, R.id.tv_my_package_card,
            R.id.tv_customer_service, R.id.bt_login_out,R.id.iv_setting,R.id.tv_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_out://退出登录
                loginOut();//退出登录
                break;
            case R.id.cl_person_info://未登录时跳转到登录
                if (TextUtils.isEmpty(Api.token)){
                    Utils.GoLogin(getContext());
                }
                break;
            case R.id.tv_customer_service://客服电话
                Utils.callPhone(mContext,tvPhoneNumber.getText().toString());
                break;
            case R.id.iv_setting:
            case R.id.tv_enterprises:
            case R.id.tv_apply_join:
            case R.id.tv_message:
            case R.id.tv_my_address:
            case R.id.tv_focus_on:
            case R.id.cl_red_envelope:
            case R.id.cl_balance:
            case R.id.tv_my_order://我的订单
            case R.id.tv_my_package_card:
            case R.id.tv_friend:
                goWebView((String) view.getTag());
                break;
        }
    }

    /**
     * 设置高度
     * @param layoutStatus
     */
    public void setHeight(View layoutStatus){
        // Sets the title height to the theme's action bar size plus the status bar height, and
        // pads its top by the status bar height so the title content sits below the status bar.
        // Example: a 168 px action bar and a 72 px status bar give a 240 px height with 72 px top
        // padding; the int casts drop any fraction. The layout params must be MarginLayoutParams,
        // or the cast throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme has no action bar size, which leaves only the status bar
        // height.
        float height = typedArray.getDimension(0,0);
        typedArray.recycle();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutStatus.getLayoutParams();
        double statusHeight = getStatusBarHeight(getContext());
        layoutParams.height= (int) (height+statusHeight);
        layoutStatus.setPadding(0, (int) statusHeight,0,0);
        layoutStatus.setLayoutParams(layoutParams);
    }

    /**
     * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when it
     * is absent; the height then stays 0, and setHeight adds no padding and no extra height.
     */
    private double getStatusBarHeight(Context context){
        double statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //获取状态栏高度的像素值
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Can be called before onCreateView. The isViewCreated check keeps such an early call away
     * from unbound views, and the first load then comes from onCreateView instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {//显示出来且视图加载完毕需要进行网络的请求
            initData();
        }
    }

    /**
     * 跳转到网页
     * @param url
     */
    private void goWebView(String url){
        // Null covers an entry whose tag was never set or was cleared at logout.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent=new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL,url);
        startActivity(intent);
    }
    /**
     * 退出登录
     */
    private void loginOut() {
        // The request joins the container created in initData, the same method that makes the
        // logout button visible.
        ProgressDialogUtil.showProgressDialog(mContext);
        Disposable disposable=loginModel.loginOut().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse->{
                    // The dialog is dismissed on the reply path and on the error path alike, so it
                    // closes whichever way the request ends.
                    if (mContext!=null)
                    ProgressDialogUtil.dismiss(mContext);
                    if (Api.SUCCESS_CODE.equals(baseResponse.getError())){
                        resetDisplayWhenLoginOut();
                    }else {
                        ToastUtil.show(baseResponse.getMessage());
                    }
                },throwable -> {
                    ToastUtil.show(throwable.getMessage());
                    if (mContext!=null){
                        ProgressDialogUtil.dismiss(mContext);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 退出登录之后需要重置界面
     */
    private void resetDisplayWhenLoginOut() {
        // With the stored login data deleted and the token emptied, later initData calls return
        // early, and tapping the person-info area leads to login again.
        Hawk.delete(Api.KEY_LOGIN_DATA);//将保存的自动登录用户的信息删除
        Api.token="";//将token清除掉
        // Resets the counters through the same format strings fillData uses, filled with "0".
        tvEnvelopeAmount.setText(getString(R.string.f个,"0"));
        tvBalanceAmount.setText(getString(R.string.f元,"0"));
        btLoginOut.setVisibility(View.GONE);
        ivHeader.setImageResource(R.mipmap.my_head_big);
        tvName.setText(R.string.未登录);
        tvAccount.setVisibility(View.INVISIBLE);
        //清除跳转用的tag标签
        ivSetting.setTag(null);
        clBalance.setTag(null);
        clRedEnvelope.setTag(null);
        tvFocusOn.setTag(null);
        tvMyAddress.setTag(null);
        tvMessage.setTag(null);
        tvApplyJoin.setTag(null);
        tvEnterprises.setTag(null);
        tvMyOrder.setTag(null);
        tvMyPackageCard.setTag(null);
        tvFriend.setTag(null);
        // Only a MainActivity host is asked to show its home page; with any other host the page
        // stays as it is.
        if (mContext!=null && mContext instanceof MainActivity){//切换到首页
            ((MainActivity) mContext).switchToHome();
        }
    }

}
