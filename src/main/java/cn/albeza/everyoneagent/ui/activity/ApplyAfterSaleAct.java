/*
 * Screen where a user either applies for after-sale service on a purchase-order item or records
 * the handling result of an existing after-sale record, chosen by the "intent_flag" bundle value
 * read in initView. Both paths share a proof-photo grid of at most three slots. onPictureClick
 * stores the tapped slot in clickedIndex, the action sheet opens the camera or the gallery, and
 * onPhotoSelected fills that slot and may append a new empty one. On confirm the description is
 * checked, collectUploadFiles turns filled slots into parallel file and key arrays, and
 * commitAfterSale or handleAfterSale uploads them with form fields. Sale types are loaded from the
 * server once and back a lazily built wheel picker whose confirm button sets saleTypeValue.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.ProofPictureAdapter;
import cn.albeza.everyoneagent.bean.AfterSaleInfo;
import cn.albeza.everyoneagent.bean.AfterSaleType;
import cn.albeza.everyoneagent.bean.PictuerInfo;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.ScrollGridView;
import cn.albeza.everyoneagent.view.ActionSheetDialog;

import com.CutomWheelView.WheelView;
import com.CutomWheelView.OnItemSelectedListener;
import com.CutomWheelView.WheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralmemex.android.util.FileUtils;
import com.ralmemex.android.util.DensityUtils;
import com.ralmemex.android.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * des 申请售后
 */

public class ApplyAfterSaleAct extends ABPhotoActivity implements
        ProofPictureAdapter.ProofPictureListener, ActionSheetDialog.OnSheetItemClickListener {
    @BindView(R.id.iv_device_icon)
    ImageView ivDevIcon;    //商品图片
    @BindView(R.id.tv_content)
    TextView tvContent;     //商品名称
    @BindView(R.id.tv_price)
    TextView tvPrice;       //商品价格
    @BindView(R.id.tv_amount)
    TextView tvAmount;      //商品数量
    @BindView(R.id.et_desc)
    EditText etDesc;        //输入描述
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;     //字数统计
    @BindView(R.id.btn_confirm)
    Button btnConfirm;      //确定
    @BindView(R.id.gv_album)
    ScrollGridView gridView;   //图片选择
    @BindView(R.id.rl_type)
    RelativeLayout rlType;  //售后类型行
    @BindView(R.id.tv_type)
    TextView tvType;        //售后类型
    @BindView(R.id.tv_result_label)
    TextView tvResultLabel; //售后结果/说明
    private ActionSheetDialog actionSheet;
    /**
     * Set only on the purchase-order path; initView reads orderNo and shipWay from it.
     */
    private PurOrderInfo.Data.Content purOrderContent;
    /**
     * Set only on the other path; handleAfterSale reads its id, and onViewClicked calls that
     * method only on this path.
     */
    private AfterSaleInfo.DataBeanX.DataBean afterSaleData;
    PictuerInfo currentPicture;
    private String intentFlag;
    private ProofPictureAdapter photoAdapter;
    private List<PictuerInfo> pictures;     //存放图片的集合
    private int pictureCount;               //图片数量
    /**
     * Parallel to fileKeys: entry i of both arrays describes the same upload; collectUploadFiles
     * rebuilds both before every submit.
     */
    private File[] files;                   //要上传的多文件集合
    private String[] fileKeys;              //要上传的多文件对应的键值集合
    /**
     * Recomputed in onPictureDelete; true means some slot still lacks a path, so no new empty slot
     * is appended.
     */
    private boolean hasEmptyPicture = true;
    private List<String> picPathsList = new ArrayList<>();
    /**
     * Shared by onPictureClick, onSheetItemClick and onPhotoSelected, so a picked image lands in
     * the slot tapped last.
     */
    private int clickedIndex;               //点击图片的序号
    private String orderNo;
    private String applyDesc;               //申请描述
    private String shipWay;                 //发货类型
    /**
     * Deleted as a whole after either upload succeeds.
     */
    private String saveDirectory = FileUtils.ROOT_DIR + File.separator + "super";
    /**
     * Filled once from the server; later fetches leave a non-empty list untouched.
     */
    private List<AfterSaleType.DataBean> saleTypes;   //保存售后类型的集合
    /**
     * Only the wheel's listener changes it, so it keeps its value between openings; confirming
     * without scrolling picks entry 0.
     */
    private int selectedTypeIndex = 0;      //选中售后类型的索引
    /**
     * Empty until the picker's confirm button runs; the purchase-order submit refuses to proceed
     * while it is empty.
     */
    private String saleTypeValue;           //选中售后类型的值
    private String saleTypeName;            //选中售后类型的名称
    /**
     * Built on the first call to showSaleTypePicker and reused afterward.
     */
    private OptionsPickerView pickerView;   //售后类型的选择器
    AfterSaleType.DataBean selectedSaleType = null;

    /**
     * 提供布局资源
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_after_sale;
    }

    /**
     * 初始化View相关
     */
    @Override
    public void initView() {
        //设置图片列表及每个格子的尺寸
        photoAdapter = new ProofPictureAdapter(this, this);
        // The grid starts with one empty PictuerInfo that acts as the add-photo cell; throughout,
        // a slot with no path counts as empty.
        pictures = new ArrayList<PictuerInfo>();
        //初始化，添加拍照按钮
        PictuerInfo picInfo = new PictuerInfo();
        pictures.add(picInfo);
        photoAdapter.setList(pictures);
        gridView.setAdapter(photoAdapter);
        // The column count is set only after the grid's first layout; see setupGridColumns.
        setupGridColumns();
        //获取传过来的值
        intentFlag = bundle.getString("intent_flag");
        // On the purchase-order path, sale types are fetched silently now so the picker can open
        // at once later, and the type row is shown only here.
        if ("purchase_order".equals(intentFlag)) {
            fetchSaleTypes(false);
            rlType.setVisibility(View.VISIBLE);
            // Fields are read from the Serializable record without null checks, so the bundle must
            // carry order_info of this type.
            purOrderContent = (PurOrderInfo.Data.Content) bundle.getSerializable("order_info");
            orderNo = purOrderContent.getOrder_no();
            shipWay = purOrderContent.getShip_way();
            ImageUtils.load(purOrderContent.getImg(), ivDevIcon);
            tvContent.setText(purOrderContent.getG_name());
            tvPrice.setText("¥" + purOrderContent.getPrice());
            tvAmount.setText("x" + purOrderContent.getNum());
            tvResultLabel.setText("售后说明：");
        } else {
            // Any flag other than purchase_order takes this branch and expects an AfterSaleInfo
            // record; shipWay and the sale type stay unset here.
            afterSaleData = (AfterSaleInfo.DataBeanX.DataBean) bundle.getSerializable("order_info");
            orderNo = afterSaleData.getOrder_no();
            ImageUtils.load(afterSaleData.getImg_url(), ivDevIcon);
            tvContent.setText(afterSaleData.getG_name());
            tvPrice.setText("¥" + afterSaleData.getPrice());
            tvAmount.setText("x" + afterSaleData.getNum());
            tvResultLabel.setText("处理结果：");
        }
        // The sheet items are added in this order, so "拍照" arrives at onSheetItemClick as 1 and
        // "相册" as 2.
        actionSheet = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", R.color.color_D1AC6D, this)
                .addSheetItem("相册", R.color.color_D1AC6D, this);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only displays the count and does not shorten the text; for example, 37
                // characters show as 37/200.
                tvWordNum.setText(s.length() + "/200");
            }
        });
    }

    @OnClick({R.id.rl_type, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                // Types may still be missing if the silent prefetch has not returned or has
                // failed, so fetch again and open the picker when they arrive.
                if (saleTypes == null || saleTypes.size() == 0) {
                    fetchSaleTypes(true);
                } else {
                    showSaleTypePicker(saleTypes);
                }
                break;
            case R.id.btn_confirm:
                //若是采购订单
                if ("purchase_order".equals(intentFlag)) {
                    //判断售后类型
                    if (TextUtils.isEmpty(saleTypeValue)) {
                        // Both checks return before any upload, leaving the text and chosen photos
                        // as they are.
                        showToast(getString(R.string.after_sale_type_tips));
                        return;
                    }
                    //检查申请描述
                    applyDesc = etDesc.getText().toString().trim();
                    if (TextUtils.isEmpty(applyDesc)) {
                        showToast(getString(R.string.apply_after_sale_tips2));
                        return;
                    }
                    // Must run before the submit because the request reads files and fileKeys,
                    // which would otherwise be null or hold the previous attempt's data.
                    collectUploadFiles();
                    commitAfterSale();
                } else {
                    //检查处理结果
                    applyDesc = etDesc.getText().toString().trim();
                    // The handling path needs only a non-empty description; no sale type is
                    // checked.
                    if (TextUtils.isEmpty(applyDesc)) {
                        showToast(getString(R.string.apply_after_sale_tips2));
                        return;
                    }
                    collectUploadFiles();
                    handleAfterSale();
                }
                break;
        }
    }

    //组装提交数据--图片数据
    public void collectUploadFiles() {
        //1.收集图片路径
        pictures = photoAdapter.getList();
        // Cleared first so a repeated confirm after a failed upload does not send duplicate paths.
        picPathsList.clear();
        // Skips slots without a path, such as the trailing add cell.
        for (int i = 0; i < pictures.size(); i++) {
            if (!TextUtils.isEmpty(pictures.get(i).getPicPath())) {
                picPathsList.add(pictures.get(i).getPicPath());
            }
        }
        //2.将文件从图片集合中提取出来，组装成上传的键值对
        files = new File[picPathsList.size()];
        fileKeys = new String[picPathsList.size()];
        for (int i = 0; i < picPathsList.size(); i++) {
            if (!TextUtils.isEmpty(picPathsList.get(i))) {
                files[i] = new File(picPathsList.get(i));
                fileKeys[i] = i + ".jpg";
            }
        }
    }

    /**
     * 查询售后类型接口
     */
    public void fetchSaleTypes(final boolean showPicker) {
        // No parameters are passed for this request.
        Map<String, String> commonParamsMap = null;
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.querySaleTypeUrl)
                .setParams(commonParamsMap)
                .setTag(ApiConfig.afterSaleDetailType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<AfterSaleType.DataBean>>() {
                    @Override
                    public void onSucceed(Object tag, List<AfterSaleType.DataBean> result) {
                        onSaleTypesLoaded(tag, result);
                    }

                    public void onSaleTypesLoaded(Object where, List<AfterSaleType.DataBean> result) {
                        if (saleTypes == null) {
                            saleTypes = new ArrayList<AfterSaleType.DataBean>();
                        }
                        // Only an empty list is filled, so a second successful fetch adds no
                        // duplicates.
                        if (saleTypes.size() == 0) {
                            saleTypes.addAll(result);
                        }
                        // The silent prefetch from initView passes false; a tap on the type row
                        // passes true.
                        if (showPicker) {
                            showSaleTypePicker(saleTypes);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errorMSg) {
                        // On failure the list stays as it was, so the next tap on the type row
                        // fetches again.
                        showToast(errorMSg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AfterSaleType.DataBean.class;
                    }
                }).build().start();
    }

    /**
     * 处理售后申请接口
     */
    public void handleAfterSale() {
        // Sends the record id and the handling text, with the collected photos attached through
        // the file and key arrays.
        Map<String, String> commonParamsMap = ApiConfig.buildCommonParams();
        commonParamsMap.put("id", afterSaleData.getId());
        commonParamsMap.put("deal_desc", applyDesc);
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.handleSaleOrderUrl)
                .setParams(commonParamsMap)
                .setFileArray(files)
                .setfileKeyArray(fileKeys)
                .setTag(ApiConfig.handleSaleOrderCode)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {
                        // On success the result text is shown, the caller gets RESULT_OK,
                        // saveDirectory is deleted and the screen closes.
                        hideLoading();
                        showToast(result);
                        setResult(RESULT_OK);
                        FileUtils.deleteDir(saveDirectory);
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String errorMsg) {
                        // On failure the screen stays open with photos and text kept, so confirm
                        // can be pressed again.
                        hideLoading();
                        showToast(errorMsg);
                    }

                    @NonNull
                    @Override
                    public Class<String> getJavaBeanclass() {
                        return String.class;
                    }
                }).build().uploadFile();
    }

    /**
     * 提交售后申请接口
     */
    public void commitAfterSale() {
        Map<String, String> commonParamsMap = ApiConfig.buildCommonParams();
        // Sends the session user's code, the order number, the chosen sale type value, the
        // description and the ship way taken from the order.
        commonParamsMap.put("user_code", UserSession.restore().getUserCode());
        commonParamsMap.put("order_no", orderNo);
        commonParamsMap.put("sale_type_value", saleTypeValue);
        commonParamsMap.put("apply_desc", applyDesc);
        commonParamsMap.put("ship_way", shipWay);
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.commitSaleOrderUrl)
                .setParams(commonParamsMap)
                .setFileArray(files)
                .setfileKeyArray(fileKeys)
                .setTag(ApiConfig.querySaleTypeType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {
                        onSubmitApplySucceed(tag, result);
                    }

                    public void onSubmitApplySucceed(Object where, String result) {
                        // Same success handling as handleAfterSale.
                        hideLoading();
                        showToast(result);
                        setResult(RESULT_OK);
                        FileUtils.deleteDir(saveDirectory);
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String errorMsg) {
                        hideLoading();
                        showToast(errorMsg);
                    }

                    @NonNull
                    @Override
                    public Class<String> getJavaBeanclass() {
                        return String.class;
                    }
                }).build().uploadFile();
    }

    /**
     * 处理照片
     */
    @Override
    protected void onPhotoSelected(File file, Bitmap bitmap) {
        // Fills the slot tapped last, which onPictureClick recorded in clickedIndex.
        currentPicture = photoAdapter.getItem(clickedIndex);
        currentPicture.setBitmap(bitmap);
        currentPicture.setPicPath(file.getPath());
        currentPicture.setShowClose(true);
        //当每张图片都存在，并且少于三张时，增加一个位置
        if (clickedIndex < 2 && clickedIndex == photoAdapter.getList().size() - 1) {
            photoAdapter.getList().add(new PictuerInfo());
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 图片点击--拍照
     */
    @Override
    public void onPictureClick(int index) {
        // Remembered so the action sheet and the later photo callback know which slot to fill.
        clickedIndex = index;
        actionSheet.show();
    }

    /**
     * 图片删除
     */
    @Override
    public void onPictureDelete(int index) {
        pictureCount = photoAdapter.getList().size();
        // With a single slot left, only its bitmap is cleared; the slot is kept so the grid is
        // never empty.
        if (pictureCount == 1) {
            photoAdapter.getItem(0).setBitmap(null);
            photoAdapter.notifyDataSetChanged();
        } else {
            photoAdapter.removeItem(index);
            // After the removal, scan for any slot without a path; the loop stops at the first one
            // it finds.
            for (PictuerInfo info : photoAdapter.getList()) {
                if (TextUtils.isEmpty(info.getPicPath())) {
                    hasEmptyPicture = true;
                    break;
                } else {
                    hasEmptyPicture = false;
                }
            }
            // When every remaining slot has a photo, an empty slot is appended to bring back the
            // add cell. Example: [a, b, c] minus index 1 gives [a, c], then [a, c, empty]; [a, b,
            // empty] minus index 0 gives [b, empty] and nothing is added.
            if (!hasEmptyPicture) {
                photoAdapter.getList().add(new PictuerInfo());
            }
        }
    }

    /**
     * 根据GridView的宽度动态设置列数
     */
    public void setupGridColumns() {
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the columns are computed only on the first layout pass, when
                // the measured width is known.
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int slot_wid = 90;
                int width = DensityUtils.dp2px(slot_wid);
                // Integer division drops the remainder: a grid 1000 px wide, with 90 dp equal to
                // 270 px, gives 3 columns.
                int num = gridView.getMeasuredWidth() / width;
                gridView.setNumColumns(num);
            }
        });
    }

    //售后类型选择器
    public void showSaleTypePicker(List<AfterSaleType.DataBean> datas) {
        if (pickerView == null) {
            // This selection listener is empty; the confirm button in the custom layout below
            // applies the choice.
            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final WheelView wheelView = v.findViewById(R.id.wheelView);
                    wheelView.setCyclic(false);
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads from saleTypes using the index kept by the wheel listener, not
                            // from the datas argument.
                            selectedSaleType = saleTypes.get(selectedTypeIndex);
                            saleTypeName = selectedSaleType.getSale_type_name();
                            saleTypeValue = selectedSaleType.getSale_type_value();
                            tvType.setText(saleTypeName);
                            pickerView.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickerView.dismiss();
                        }
                    });
                    // The item count and the names come straight from saleTypes, so the wheel
                    // shows whatever that list holds when it draws.
                    wheelView.setAdapter(new WheelAdapter() {
                        @Override
                        public Object getItem(int index) {
                            return getSaleTypeName(index);
                        }

                        @Override
                        public int getItemsCount() {
                            return saleTypes.size();
                        }

                        public String getSaleTypeName(int index) {
                            return saleTypes.get(index).getSale_type_name();
                        }
                    });
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            selectedTypeIndex = index;
                        }
                    });
                }
            }).build();
        }
        // The picker is built only once, but it gets the current list on every call before it is
        // shown.
        pickerView.setPicker(datas);
        pickerView.show();
    }

    @Override
    public void onSheetItemClick(int position) {
        // Each request gets a new name from the slot index and a random UUID, e.g. photo_1_
        // followed by the UUID, so repeated picks for one slot get different names.
        String pictureName = "photo_"
                + clickedIndex + "_"
                + UUID.randomUUID().toString();
        setItemId(pictureName);
        // Any other position opens nothing.
        switch (position) {
            case 1:
                openCamera(clickedIndex);
                break;
            case 2:
                openGallery(clickedIndex);
                break;
        }
    }
}
