/*
 * Collects product barcodes for warehouse entry and submits them as one batch. Codes come from
 * three places: typed into et_code, an initial "objs" list passed in the Intent, or the list
 * returned by CaptureActivity. All of them are kept in list, which backs a swipe-to-delete list
 * view. Submitting joins the barcodes and calls service.scanWarehousing. CallBackSuccess then
 * either replaces the rows with the failed codes and their reasons, or shows a result dialog built
 * from adp1. Adding, deleting, scanning and submitting all read and rewrite the same list field.
 */
package com.jc.babytree.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.ShopScanCodeAdapter;
import com.jc.babytree.adapter.Shop_ExSuccessAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ScanResult;
import com.jc.babytree.bean.ScanWarehouSing;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.service.JTimeService;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.widget.swipelistview.SwipeMenu;
import com.jc.babytree.widget.swipelistview.SwipeMenuCreator;
import com.jc.babytree.widget.swipelistview.SwipeMenuItem;
import com.jc.babytree.widget.swipelistview.SwipeMenuListView;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

/**
 * The button fields are bound through JIocView with click = "onClick", so all three buttons are
 * handled by the single onClick switch below.
 */
public class ShopAssidardActivity extends JBaseActivity implements
        View.OnClickListener {
    @JIocView(id = R.id.et_code)
    EditText et_code;
    @JIocView(id = R.id.lv_pro)
    SwipeMenuListView lv_pro;
    @JIocView(click = "onClick", id = R.id.btn_code)
    Button btn_code;
    @JIocView(click = "onClick", id = R.id.btn_getcode)
    Button btn_getcode;
    @JIocView(click = "onClick", id = R.id.btn_submit)
    Button btn_submit;
    Shop_ExSuccessAdp adp1;
    Dialog.Builder builder;
    private ShopScanCodeAdapter adapter;
    private String title = "";
    private String codeString = "";
    /**
     * These are the request and result codes for the CaptureActivity round trip; onActivityResult
     * accepts the returned list only when both codes match.
     */
    public static final int REQUEST_SCANMORE = 1;
    public static final int RESULT_SCANMORE = 2;
    /**
     * Holds the ordered barcodes that are submitted; swipe positions index straight into it, and a
     * duplicate check runs against it.
     */
    private ArrayList<ScanResult> list;
    List<String> historyVPhones;
    String phone = "";
    /**
     * Kept as a field because the result dialog's onBuildDone reads it after CallBackSuccess has
     * returned.
     */
    ScanWarehouSing result = null;
    String exCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setJContentView(R.layout.activity_assi_integral);
        adp1 = new Shop_ExSuccessAdp();
        showTitleBar("扫描入库");
        list = new ArrayList<ScanResult>();
        // The list starts from any list passed in under "objs", otherwise it stays the empty list
        // created above.
        if (getIntent().getSerializableExtra("objs") != null) {
            list = (ArrayList<ScanResult>) getIntent().getSerializableExtra(
                    "objs");
        }
        if (getIntent().getStringExtra("account_bhmm") != null) {
            phone = getIntent().getStringExtra("account_bhmm");
        }
        initProData();
    }

    private void initProData() {
        adapter = new ShopScanCodeAdapter();
        adapter.updateData(list);
        lv_pro.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Gives every row exactly one delete item, 90 dp wide, with a red-orange background
            // and a delete icon.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonUtil.dip2px(
                        ShopAssidardActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_pro.setMenuCreator(creator);

        // step 2. listener item click event
        lv_pro.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // The position indexes straight into list, so the adapter must show list in the
                // same order. Re-feeding the adapter keeps the submitted codes equal to what is on
                // screen. After a partial failure list is empty while the failed codes still show:
                // a swipe then just clears them.
                if (position < list.size()) {
                    list.remove(position);
                }
                adapter.updateData(list);
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // A blank field sets an inline error instead of adding an empty barcode.
                if (TextUtils.isEmpty(et_code.getText())) {
                    et_code.requestFocus();
                    et_code.setError("请输入条形码");
                } else {
                    addCode(et_code.getText().toString());
                }
                break;
            case R.id.btn_code:
                // The current list is handed to the scanner, and the list that comes back is
                // handled in onActivityResult under REQUEST_SCANMORE.
                Bundle bundle = new Bundle();
                bundle.putString("From", "From_VipIntegral_for");
                bundle.putSerializable("objs", list);
                CommonUtil.gotoActivityWithDataForResult(ShopAssidardActivity.this,
                        CaptureActivity.class, bundle, REQUEST_SCANMORE, false);
                break;
            case R.id.btn_submit:
                if (list.isEmpty()) {
                    Toast.makeText(ShopAssidardActivity.this, "请手动添加/扫码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reset first so that an earlier submission is not prepended; for example,
                    // codes A, B, C give "A,B,C" with no trailing comma.
                    codeString = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.size() - 1 != i) {
                            codeString += list.get(i).BarCode + ",";
                        } else {
                            codeString += list.get(i).BarCode;
                        }
                    }
                    // The loading indicator is shown before the request; the reply arrives in
                    // CallBackSuccess tagged as scanWarehousing.
                    showLoading();
                    service.scanWarehousing(this, codeString);
                }
                break;

            default:
                break;
        }
    }

    // 把添加的条形码添加到扫码成功列表中
    private void addCode(String codestr) {
        // Rejects a code that exactly equals an existing BarCode, comparing case by case, and
        // shows a toast. The break keeps isTrue true once a match is found, so only a new code is
        // appended.
        boolean isTrue = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String productCode = list.get(i).getBarCode();
                if (codestr.equals(productCode)) {
                    isTrue = true;
                    Toast.makeText(ShopAssidardActivity.this, "产品码重复,请确认后重新输入!",
                            Toast.LENGTH_LONG).show();
                    break;
                } else {
                    isTrue = false;
                }
            }
        }
        System.out.println("isTrue:" + isTrue);
        if (!isTrue) {
            ScanResult delivery = new ScanResult();
            delivery.setBarCode(codestr);
            list.add(delivery);
            adapter.updateData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void CallBackSuccess(WebResponse response) {
        // Only the scanWarehousing reply is handled here; other request types fall through with no
        // action.
        if (response.requestType == WebRequestType.scanWarehousing) {
            result = (ScanWarehouSing) response.responseObject;
            showLog(result.toString());
            // On a partial failure the rows are rebuilt as "errCode(errMsg)". For example, code
            // 123 with message M becomes the row "123(M)", and these strings take the place of
            // barcodes.
            if (!result.Success) {
                Toast.makeText(
                        ShopAssidardActivity.this,
                        "成功入库" + result.SucceedCount + "条，入库失败"
                                + result.FailCount + "条。入库失败的条码及原因保留在列表中。",
                        Toast.LENGTH_SHORT).show();
                list.clear();
                for (int i = 0; i < result.FailCode.size(); i++) {
                    String productCode = result.FailCode.get(i).errCode + "("
                            + result.FailCode.get(i).errMsg + ")";
                    ScanResult delivery = new ScanResult();
                    delivery.setBarCode(productCode);
                    list.add(delivery);
                }
                adapter.updateData(list);
                adapter.notifyDataSetChanged();
                // After this list is empty, so pressing submit shows the "add or scan" toast until
                // new codes are added.
                list.clear();
            } else {
                // On full success, adp1 receives the succeeded codes before the dialog is built,
                // because the dialog's ListView uses adp1.
                adp1.updateData(result.SucceedCode);
                showtesttou();
            }
        }

    }

    // 入库结果对话框
    private void showtesttou() {
        // Builds a full-screen dialog showing the succeeded codes, the success and failure counts,
        // and one "errMsg:errCode" line per failure.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                super.onBuildDone(dialog);
                dialog.layoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                ListView list1 = (ListView) dialog.findViewById(R.id.list1);
                list1.setAdapter(adp1);
                TextView tv_bb = (TextView) dialog.findViewById(R.id.tv_bb);
                TextView tv_hh = (TextView) dialog.findViewById(R.id.tv_hh);
                TextView tv_fi = (TextView) dialog.findViewById(R.id.tv_fi);
                tv_hh.setText("成功数量:" + result.SucceedCount);
                tv_fi.setText("失败数量:" + result.FailCount);
                // Reuses the codeString field, overwriting the submitted barcode string with the
                // failure text.
                codeString = "";
                for (int i = 0; i < result.FailCode.size(); i++) {
                    codeString += result.FailCode.get(i).errMsg + ":"
                            + result.FailCode.get(i).errCode + "\n";
                }
                tv_bb.setText(codeString);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // Stops JTimeService before the dialog closes.
                JTimeService.Stop();
                super.onPositiveActionClicked(fragment);
            }
        };
        ((SimpleDialog.Builder) builder).positiveAction("确定").contentView(
                R.layout.shop_fo_dialog);
        DialogFragment fragment = DialogFragment.newInstance(builder);

        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request or result code leaves list untouched, but it still reaches super.
        if (requestCode == REQUEST_SCANMORE && resultCode == RESULT_SCANMORE) {
            ArrayList<ScanResult> scanList = new ArrayList<>();
            // With no result data, list is replaced by an empty list; otherwise the returned list
            // replaces the current one rather than being merged with it.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("obj");
                scanList = (ArrayList<ScanResult>) bundle
                        .getSerializable("objs");
            }
            list = scanList;
            adapter.updateData(list);
            showLog("多次扫描返回的码：" + list.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
