/*
 * Drives the store gift-exchange screen. onCreate requests the member's points and the gift list,
 * and three header tabs (lin_tou, lin_fo, lin_mun) request either a gift list or the member's
 * exchanged items. CallBackSuccess routes each reply by requestType: it fills the point labels, or
 * swaps a fresh adapter onto the shared lv_expro and sets the header text. A row's right-button
 * callback opens a confirmation dialog, confirming calls exchangeProducts, and a reply with Msg ==
 * 1 opens CopyOfIntOrExSuccessActivity with the result. The num field records which tab was last
 * chosen, and the list reply uses it to choose the header.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.CidComNewAdp;
import com.jc.babytree.adapter.CopyOfCidComNewAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ExchangeList;
import com.jc.babytree.bean.ExchangePro;
import com.jc.babytree.bean.ExchangeProList;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.ExgProInfo;
import com.jc.babytree.bean.IntegralBean;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 门店兑换、列表
 *
 */
public class ShopCiExDetailActivity extends JBaseActivity {
    // 申请积分
    @JIocView(id = R.id.tv_IdotSure)
    TextView tv_IdotSure;
    // 积分兑换
    @JIocView(id = R.id.tv_IdotExchange)
    TextView tv_IdotExchange;
    // 积分计数
    @JIocView(id = R.id.tv_IdotCount)
    TextView tv_IdotCount;
    @JIocView(click = "click", id = R.id.lin_tou)
    LinearLayout lin_tou;
    @JIocView(click = "click", id = R.id.lin_fo)
    LinearLayout lin_fo;
    @JIocView(click = "click", id = R.id.lin_mun)
    LinearLayout lin_mun;
    // 扫一扫
    @JIocView(id = R.id.btn_scan, click = "scan")
    Button btn_scan;
    /**
     * There is one adapter per reply kind: adapter for exchange lists and adp for exchanged items.
     * Each is recreated on every reply and set onto lv_expro.
     */
    CidComNewAdp adapter;
    CopyOfCidComNewAdp adp;
    @JIocView(id = R.id.lv_expro)
    ListView lv_expro;
    @JIocView(id = R.id.text)
    TextView text;
    @JIocView(id = R.id.frame)
    FrameLayout flContainer;
    Dialog.Builder builder;
    ArrayList<ExchangePro> pro_ex = null;
    ArrayList<ExchangeProList> info = null;
    String phone = "";
    /**
     * The list type requested once in onCreate; after that the tabs pass 2 or 1 directly.
     */
    int type = 2;
    // 0为已兑换 1为全部礼品 2可兑换礼品
    int num = 0;
    // 行数

    int zis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setJContentView(R.layout.activity_exdetail);
        showTitleBar("门店兑换", R.color.transparent);
        getTitleBar().setRightBtnText("我的兑换");
        getTitleBar().showRightBtn();
        pro_ex = new ArrayList<>();
        info = new ArrayList<>();
        getTitleBar().setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rotates flContainer from 0 to 90 over 500, then opens CiExDetailActivity from
                // the Timer's thread after 1000 ms.
                applyRotation(0, 90, flContainer, 500);
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        CommonUtil.gotoActivity(ShopCiExDetailActivity.this,
                                CiExDetailActivity.class, false);
                        // Cancels the Timer inside its own task, so its thread ends after this
                        // single run.
                        timer.cancel();
                    }
                };
                timer.schedule(task, 1000);

            }
        });

        // Both requests are sent together, and CallBackSuccess tells their replies apart by
        // requestType rather than by arrival order.
        showLoading();
        num = 1;
        // 获取积分情况
        service.getVipIntegral(this, SharedPrefUtil
                .getInt("usertype_bhmm", 0));
        // 默认在全部数据情况下
        service.getExchangeList(this, type,SharedPrefUtil.getInt("usertype_bhmm", 0));
        lin_tou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // num is set before the request so that the reply labels the list "全部礼品".
                num = 1;
                showLoading();
                service.getExchangeList(ShopCiExDetailActivity.this, 2,
                        SharedPrefUtil.getInt("usertype_bhmm",
                                0));
                lin_tou.setBackgroundResource(R.drawable.numcoren);
                lin_fo.setBackgroundResource(R.color.white);
                lin_mun.setBackgroundResource(R.color.white);
            }
        });
        lin_fo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // num becomes 2 before the request, so any reply after this is labelled "可兑换礼品".
                num = 2;
                showLoading();
                service.getExchangeList(ShopCiExDetailActivity.this, 1,
                        SharedPrefUtil.getInt("usertype_bhmm",
                                0));
                lin_tou.setBackgroundResource(R.color.white);
                lin_fo.setBackgroundResource(R.drawable.numcoren);
                lin_mun.setBackgroundResource(R.color.white);
            }
        });
        lin_mun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the member's exchanged items with both filters empty; the reply goes to
                // the getExgProducts branch, which builds CopyOfCidComNewAdp with 0.
                showLoading();
                service.getExgProducts(ShopCiExDetailActivity.this, "", "",
                        SharedPrefUtil.getInt("usertype_bhmm",
                                0));
                lin_tou.setBackgroundResource(R.color.white);
                lin_fo.setBackgroundResource(R.color.white);
                lin_mun.setBackgroundResource(R.drawable.numcoren);
            }
        });
    }

    // 进入扫码
    public void scan(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("From",
                "From_VipExchange_ToScan");
        bundle.putString("account_bhmm", phone);
        CommonUtil.gotoActivityWithData(this, CaptureActivity.class, bundle,
                true);
    }

    @Override
    protected void CallBackSuccess(WebResponse response) {
        // 获取账号积分状况
        if (response.requestType == WebRequestType.getVipIntegral) {
            IntegralBean bean = (IntegralBean) response.responseObject;
            showLog(bean.toString());
            // Labels are updated only when Msg == 1; an empty field keeps the label's previous
            // text.
            if (bean.Msg == 1) {
                if (!TextUtils.isEmpty(bean.IdotCount)) {
                    tv_IdotCount.setText(bean.IdotCount);
                }
                if (!TextUtils.isEmpty(bean.IdotExchange)) {
                    tv_IdotExchange.setText(bean.IdotExchange);
                }
                if (!TextUtils.isEmpty(bean.IdotSure)) {
                    tv_IdotSure.setText(bean.IdotSure);
                }
            }
        } else if (response.requestType == WebRequestType.getExchangeList) {
            ExchangeList result = (ExchangeList) response.responseObject;
            // 全部数据
            pro_ex = result.ExchangeList;
            showLog(pro_ex.toString());
            zis = 0;
            // num as it stands when the reply arrives is passed to the new adapter, and the
            // right-item listener has to be registered again on each new adapter.
            adapter = new CidComNewAdp(this, pro_ex, num);
            adapter.updateData(pro_ex);
            lv_expro.setAdapter(adapter);
            for (int i = 0; i < pro_ex.size(); i++) {
                zis += 1;
            }
            if (num == 1) {
                text.setText("全部礼品" + "(" + zis + ")");
            } else {
                text.setText("可兑换礼品" + "(" + zis + ")");
            }
            adapter.setOnRightItemClickListener(new CidComNewAdp.onRightItemClickListener() {
                @Override
                public void onRightItemClick(View v, int position,
                                             String cusid, String num, String titel) {
                    // Here num is the callback parameter, the cost shown in the confirm dialog, not
                    // the tab field.
                    showTipsSetting(cusid, num, titel);
                }
            });
        } else if (response.requestType == WebRequestType.getExgProducts) {
            zis = 0;
            // 我的兑换
            info = ((ExgProInfo) response.responseObject).ExgProInfo;
            showLog("看看：" + info.toString());
            adp = new CopyOfCidComNewAdp(this, info, 0);
            adp.updateData(info);
            lv_expro.setAdapter(adp);
            for (int i = 0; i < info.size(); i++) {
                zis += 1;
            }
            text.setText("已兑换礼品:");
        } else if (response.requestType == WebRequestType.exchangeProducts) {
            // 兑换
            Exchanges results = (Exchanges) response.responseObject;
            showLog(results.toString());
            // On Msg == 1 the phone is saved to history and the success screen receives the whole
            // Exchanges object under "obj"; on any other value the server's MarkWord is shown in a
            // toast.
            if (results.Msg == 1) {
                saveHistoryVIPPhone(phone);
                Bundle bundle = new Bundle();
                bundle.putString("From",
                        "From_VipExchange_Success");
                bundle.putSerializable("obj", results);
                CommonUtil.gotoActivityWithData(this,
                        CopyOfIntOrExSuccessActivity.class, bundle, true);
            } else {
                Toast.makeText(ShopCiExDetailActivity.this,
                        "服务器提示：" + results.MarkWord,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // super runs after each branch, including for request types not handled here.
        super.CallBackSuccess(response);
    }

    // 兑换确认对话框
    private void showTipsSetting(final String cusid, final String num,
                                 final String titel) {
        builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // Sends the exchange for cusid without showing a loading indicator; the reply
                // arrives in the exchangeProducts branch of CallBackSuccess.
                service.exchangeProducts(ShopCiExDetailActivity.this, cusid,
                        SharedPrefUtil.getInt("usertype_bhmm",
                                0), "", "");
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) builder).title(
                titel + "\n" + "是否兑换？将会扣除" + num + "卡币").positiveAction("兑换")
                .negativeAction("取消");
        DialogFragment fragment = DialogFragment.newInstance(builder);

        fragment.show(getSupportFragmentManager(), null);
    }
}
