/*
 * Lets the user write, or edit, a reply to an order, and uploads it together with a grid of proof
 * pictures as one file request. initData reads the order number, reply type and result options
 * from the bundle. It then either fills the form from an existing reply, downloading that reply's
 * images into a cache directory, or starts the grid with a single add slot. Pickers set the reply
 * result and the region fields, and a tap on a grid slot goes through the action sheet to the
 * camera or gallery, with onPhotoSelected storing the photo in the tapped slot. Confirm runs
 * checkInput, which stops at the first invalid field; collectPicturesAndSubmit then gathers the
 * picture paths and submitReply posts everything. The cache directory is deleted after a
 * successful upload and again on destroy.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.FileAsyncDownloadBuilder;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.ProofPictureAdapter;
import cn.albeza.everyoneagent.bean.Cityinfo;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.bean.PictuerInfo;
import cn.albeza.everyoneagent.bean.ReplyInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.CityDataUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.ScrollGridView;
import cn.albeza.everyoneagent.view.ActionSheetDialog;

import com.CutomWheelView.OnItemSelectedListener;
import com.CutomWheelView.WheelAdapter;
import com.CutomWheelView.WheelView;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralmemex.android.util.DensityUtils;
import com.ralmemex.android.util.FileUtils;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.util.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the picture adapter's listener for taps and deletes and as the action sheet's item
 * listener; position, bundle, mContext and the loading helpers are inherited from the base photo
 * activity.
 */
public class ReplyOrderAct extends ABPhotoActivity implements ProofPictureAdapter.ProofPictureListener, ActionSheetDialog.OnSheetItemClickListener {
    /***界面元素***/
    @BindView(R.id.et_mer_username)
    EditText etMerUserName;
    @BindView(R.id.et_card_holder)
    EditText etHolderName;
    @BindView(R.id.et_holder_phone)
    EditText etHolderPhone;
    @BindView(R.id.et_mer_name)
    EditText etMerName;
    @BindView(R.id.et_mer_phone)
    EditText etMerPhone;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    @BindView(R.id.stv_trans_province)
    SuperTextView stvProvince;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.stv_reply_result)
    SuperTextView stvReplyResult;

    // 回复结果选择器
    private OptionsPickerView replyResultPicker;
    // 照片选择弹出框
    private ActionSheetDialog photoChooseDialog;
    //照片列表可用来展示
    @BindView(R.id.gv_album)
    ScrollGridView gridView;
    //照片列表adapter
    private ProofPictureAdapter pictureAdapter;
    /**
     * The slot being filled by onPhotoSelected, fetched again from the adapter for each photo.
     */
    private PictuerInfo currentPicture;
    /**
     * For a new reply this is the list handed to the adapter; collectPicturesAndSubmit replaces it
     * with the adapter's current list.
     */
    private List<PictuerInfo> pictureList;
    /**
     * Built by collectPicturesAndSubmit as two parallel arrays: entry i of imageFileKeys is the
     * form key for entry i of imageFiles.
     */
    private File[] imageFiles;
    private String[] imageFileKeys;
    /**
     * Non-empty picture paths in grid order; it is cleared before each collection, so a second
     * confirm does not send files twice.
     */
    private List<String> picPaths = new ArrayList<>();
    //回复结果列表
    private List<OrderTypeList.DataBean.OrderReplyResultBean> replyResultList = new ArrayList<>();
    /**
     * The nested list types match the picker's three linked columns: province, then the cities of
     * that province, then the districts of that city.
     */
    private OptionsPickerView provincePicker;
    private ArrayList<Cityinfo> provinceList;
    private ArrayList<ArrayList<Cityinfo>> cityList;
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> districtList;

    /**数据相关**/
    //回复相关
    private String replyRemark, replyType = "", cardPersonMobile;
    /**
     * This is only meaningful inside onPictureDelete, which sets it before reading it.
     */
    private boolean needAddItem = true;
    /**
     * Grid size at the moment of a delete, the add slot included.
     */
    private int pictureCount;
    OrderTypeList.DataBean.OrderReplyResultBean selectedReplyResult;
    /**
     * The wheel position of the reply-result picker, updated as the wheel scrolls and read on
     * confirm; it starts at 0, so confirming without scrolling picks the first option.
     */
    private int selectedResultIndex = 0;
    /**
     * Values sent to the server: checkInput fills them from the form, and initReplyData pre-fills
     * them when editing.
     */
    private String orderNo, replyResult, realName, cardPersonName, merName, merMobile;
    // 交易省份、城市、地址
    private String province, city, district, address;
    // 修改回复时传入的原回复数据
    private ReplyInfo.DataBeanX.DataBean replyData;
    //图片缓存目录
    private String cacheDir = FileUtils.ROOT_DIR + File.separator + "super" + File.separator;
    //回复图层中的图片数量
    private int downloadedImageCount = 0;
    private String tempPath = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_order;
    }

    @Override
    public void initData() {
        // The bundle must carry the order number, the reply type and the order type list under
        // "list"; the list's reply-result options feed both the picker and the matching done in
        // initReplyData.
        tempPath = FileUtils.getTempPath(this);
        orderNo = bundle.getString("order_no");
        replyType = bundle.getString("flag");
        replyResultList = ((OrderTypeList.DataBean) bundle.getSerializable("list")).getOrderReplyResult();
        StatusBarUtils.setStatusBar(this);
        // 照片列表 bingding
        pictureAdapter = new ProofPictureAdapter(this, this);
        pictureList = new ArrayList<>();
        gridView.setAdapter(pictureAdapter);
        // Column count depends on the grid's measured width, which is only known after layout, so
        // it is set later from a layout listener.
        initGridColumns();
        //照相弹框初始化
        photoChooseDialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("\u62cd\u7167", R.color.color_D1AC6D, this)
                .addSheetItem("\u76f8\u518c", R.color.color_D1AC6D, this);
        // 接收页面传递进来的值
        replyData = (ReplyInfo.DataBeanX.DataBean) bundle.getSerializable("key_info");
        // A reply passed under "key_info" switches the screen to edit mode: the fields and
        // pictures are restored and the confirm button label changes.
        if (replyData != null) {//修改回复
            initReplyData();
            btnConfirm.setText("\u4fdd\u5b58\u4fee\u6539");
        } else {//新的回复
            //首先在图层中添加一个添加按钮
            pictureList.add(new PictuerInfo());
            // An empty PictuerInfo, with no picture path, serves as the add slot; in edit mode
            // initReplyData appends slots through addItem instead.
            pictureAdapter.setList(pictureList);
        }
    }

    @Override
    public void initListener() {
        //字数显示监听
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, over 200; for example, 15
                // typed characters show "15/200". The remark that is sent is trimmed.
                tvWordNum.setText(s.length() + "/200");//更新文本已显示的字数
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.stv_reply_result, R.id.stv_trans_province})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                checkInput();
                break;
            case R.id.stv_reply_result:
                showReplyResultPicker(replyResultList);
                break;
            case R.id.stv_trans_province:
                // The region lists are reloaded on every tap, but the picker built below keeps the
                // lists it was given when it was first created.
                provinceList = CityDataUtils.getProvinces(mContext);
                cityList = CityDataUtils.getCities(mContext);
                districtList = CityDataUtils.getDistricts(mContext);
                // The picker is built once and reused for later taps.
                if (provincePicker == null) {
                    //条件选择器
                    provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            stvProvince.setCenterString(CityDataUtils.getFullAddress(options1, option2, options3));
                            stvProvince.setCenterTextColor(getResources().getColor(R.color.gray_color_333333));
                            province = CityDataUtils.getProvinceText(options1);
                            city = CityDataUtils.getCityText(options1, option2);
                            district = CityDataUtils.getDistrictText(options1, option2, options3);
                        }
                    }).setTitleText("\u57ce\u5e02\u9009\u62e9")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(20)
                            .isDialog(true)
                            .build();
                    provincePicker.setPicker(provinceList, cityList, districtList);
                }
                // Guards against showing the picker again while it is already open.
                if (!provincePicker.isShowing()) {
                    provincePicker.show();
                }
                break;
        }
    }

    /**
     * 回复
     **/
    public void submitReply() {
        // Loading is made non-cancelable while the upload runs, and each callback below hides it
        // again.
        showLoading();
        setLoadingCancelable(false);
        // Common parameters come first, followed by the reply fields collected by checkInput or
        // initReplyData.
        Map params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("orderNo", orderNo);
        params.put("replyResult", replyResult);
        params.put("realName", realName);
        params.put("cardPersonName", cardPersonName);
        params.put("cardPersonMobile", cardPersonMobile);
        params.put("merName", merName);
        // 添加省份、城市字段上传服务器
        params.put("province", province);
        params.put("city", city);
        // The district is joined in front of the street address rather than sent alone; for
        // example, district "X" and address "Y 1" give transAddress "XY 1". When district is
        // empty, as in edit mode until the region is picked again, only the address is sent.
        if (!TextUtils.isEmpty(district)) {
            params.put("transAddress", district + address);
        } else {
            params.put("transAddress", address);
        }
        params.put("merMobile", merMobile);
        params.put("replyRemark", replyRemark);
        params.put("replyType", replyType);
        // replyId is sent only in edit mode, tying the request to the reply being changed.
        if (replyData != null) {
            // 添加修改回复字段
            params.put("replyId", replyData.getId());
        }
        // Files and keys travel as parallel arrays, so they must have the same length and order.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.REPLY_ORDER_PATH)
                .setParams(params)
                .setFileArray(imageFiles)
                .setfileKeyArray(imageFileKeys)
                .setTag(ApiConfig.REPLY_ORDER_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {
                        // On success the caller receives RESULT_OK, the downloaded copies in
                        // cacheDir are removed, and the screen closes.
                        hideLoading();
                        showToast(result);
                        setResult(Activity.RESULT_OK);
                        FileUtils.deleteDir(cacheDir);
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // On failure the form and the cached pictures stay in place, so confirm
                        // can be pressed again.
                        hideLoading();
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // The response is parsed as a plain String, which onSucceed shows directly
                        // as a toast.
                        return String.class;
                    }
                })
                .build().uploadFile();
    }

    //输入框判空和合法性校验
    public void checkInput() {
        // Both the stored value and the label must be set. In edit mode the value always comes
        // from the old reply, but the label is set only if that value matched an option, so
        // otherwise this check fails until a result is picked.
        if (TextUtils.isEmpty(replyResult) || TextUtils.isEmpty(stvReplyResult.getCenterString())) {
            showToast(getString(R.string.plz_select_reply_status));
            return;
        }
        // Checks run in form order, and the first failing one shows its toast and returns without
        // uploading; each step that passes stores its trimmed value in the matching field.
        realName = etMerUserName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showToast(getString(R.string.plz_input_mer_real_name));
            return;
        } else {
            cardPersonName = etHolderName.getText().toString().trim();
            if (TextUtils.isEmpty(cardPersonName)) {
                showToast(getString(R.string.plz_input_card_holder));
                return;
            } else {
                cardPersonMobile = etHolderPhone.getText().toString().trim();
                // The pattern needs a leading 1 and exactly 11 digits in all; for example,
                // 13800000000 passes.
                if (TextUtils.isEmpty(cardPersonMobile) || !RegexUtils.matches(cardPersonMobile, "^[1][0-9]\\d{9}$")) {
                    showToast(getString(R.string.plz_input_card_holder_phone2));
                    return;
                } else {
                    merName = etMerName.getText().toString().trim();
                    if (TextUtils.isEmpty(merName)) {
                        showToast(getString(R.string.plz_input_mer_name));
                        return;
                    } else {
                        // Province and city are never typed: they come only from the region picker
                        // or from initReplyData.
                        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                            showToast(getString(R.string.plz_select_trans_province));
                            return;
                        } else {
                            address = etAddress.getText().toString().trim();
                            if (TextUtils.isEmpty(address)) {
                                showToast(getString(R.string.plz_input_address));
                                return;
                            } else {
                                merMobile = etMerPhone.getText().toString().trim();
                                if (TextUtils.isEmpty(merMobile) || !RegexUtils.matches(merMobile, "^[1][0-9]\\d{9}$")) {
                                    showToast(getString(R.string.plz_input_phone2));
                                    return;
                                } else {
                                    // The remark is optional, so an empty remark is accepted.
                                    replyRemark = etDesc.getText().toString().trim();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when every check above has passed.
        collectPicturesAndSubmit();//开始上传
    }

    /**
     * 当输入框为修改回复时，初始化输入框数据
     */
    public void initReplyData() {
        // Compares the stored result value with each option's sys_value and shows that option's
        // name; if several match, the last one wins, and if none matches the label stays empty.
        for (OrderTypeList.DataBean.OrderReplyResultBean info : replyResultList) {
            if (replyData.getReply_result().equals(info.getSys_value())) {
                stvReplyResult.setCenterString(info.getSys_name());
                stvReplyResult.setCenterTextColor(getResources().getColor(R.color.gray_color_333333));

            }
        }
        etMerUserName.setText(replyData.getReal_name());
        etHolderName.setText(replyData.getCard_person_name());
        etHolderPhone.setText(replyData.getCard_person_mobile());
        etMerName.setText(replyData.getMer_name());
        // Province and city are shown joined with no separator; the district is not restored here.
        stvProvince.setCenterString(replyData.getProvince() + replyData.getCity());
        stvProvince.setCenterTextColor(getResources().getColor(R.color.gray_color_333333));
        etAddress.setText(replyData.getTrans_address());
        etMerPhone.setText(replyData.getMer_mobile());
        etDesc.setText(replyData.getReply_remark());
        // The fields are copied as well, because province and city are not re-read by checkInput
        // and keep these values unless the picker changes them.
        replyResult = replyData.getReply_result();
        realName = replyData.getReal_name();
        cardPersonName = replyData.getCard_person_name();
        cardPersonMobile = replyData.getCard_person_mobile();
        merName = replyData.getMer_name();
        merMobile = replyData.getMer_mobile();
        replyRemark = replyData.getReply_remark();
        province = replyData.getProvince();
        city = replyData.getCity();
        //初始化图片
        FileUtils.deleteDir(cacheDir);//清空保存图片的位置
        for (int i = 0; i < replyData.getReply_files_name().size(); i++) {
            final PictuerInfo picture = new PictuerInfo();
            // Only stored files whose names contain .jpg or .png get a grid slot, in server order,
            // and are downloaded into it.
            final ReplyInfo.DataBeanX.DataBean.ReplyFilesNameBean replyFile = replyData.getReply_files_name().get(i);
            if (replyFile.getFileName().contains(".jpg") || replyFile.getFileName().contains(".png")) {
                // The slot is added before its download starts and filled when the download
                // finishes, so the grid keeps server order even if downloads complete out of
                // order.
                pictureAdapter.addItem(picture);
                // index ties the cache name to this file's grid slot, as a photo taken for a slot
                // is named; for example, the third image becomes cacheDir + "2.jpg".
                final int index = downloadedImageCount;
                //图片全路径下载
                FileAsyncDownloadBuilder.with(getApplicationContext())
                        .setDownloadUrl(replyFile.getFileUrl())
                        .setFileName(replyFile.getFileName())
                        .setResultCallBack(new FileAsyncDownloadBuilder.ResultCallBack() {
                            @Override
                            public void onSucess(String successMessage) {
                                String picPath = "";
                                // A name containing both ".jpg" and ".png" is treated as a jpg.
                                if (replyFile.getFileName().contains(".jpg")) {
                                    picPath = cacheDir + index + ".jpg";
                                } else {
                                    picPath = cacheDir + index + ".png";
                                }
                                FileUtils.renameFile(cacheDir + replyFile.getFileName(), picPath);
                                // Setting the path marks the slot as filled, which
                                // collectPicturesAndSubmit and the delete and photo handlers rely
                                // on; the server URL is kept with it.
                                picture.setShowClose(true);
                                picture.setPicPath(picPath);
                                picture.setUrl(replyFile.getFileUrl());
                                pictureAdapter.notifyDataSetChanged();
                            }
                        }).build().startOnly();
                // Counted when a download starts, not when it ends, so the indices run 0, 1, 2 in
                // grid order.
                downloadedImageCount++;
            }
        }
        //添加按钮
        if (downloadedImageCount < 10) {
            pictureAdapter.addItem(new PictuerInfo());// 添加图片加号按钮
        }
    }


    /**
     * ActionSheetDialog点击事件回调（拍照或从相册选取）
     **/
    @Override
    public void onSheetItemClick(int index) {
        // position was set by onPictureClick before the sheet opened, and the photo is
        // named after that grid slot.
        setItemId("" + position);
        // Sheet indices start at 1 and follow the order of the addSheetItem calls in initData.
        switch (index) {
            case 1:// 拍照
                openCamera(position);
                break;
            case 2:// 从相册选取
                openGallery(position);
                break;
        }
    }

    public void initGridColumns() {
        // Runs only once, on the first global layout, because it removes itself straight
        // away.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Column count is how many 90dp cells fit in the measured width, rounded down; for
                // example, a 1080px grid at 3px per dp gives 270px cells and 4 columns.
                int width = gridView.getMeasuredWidth();
                int imgWidth = DensityUtils.dp2px(90.0F);
                int num = width / imgWidth;
                gridView.setNumColumns(num);
            }
        });

    }

    //回复结果选择器
    public void showReplyResultPicker(final List<OrderTypeList.DataBean.OrderReplyResultBean> replyResults) {
        // Built once; later calls only reload the options, while the confirm handler keeps using
        // the list captured on the first call.
        if (replyResultPicker == null) {
            replyResultPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView confirmButton = v.findViewById(R.id.tv_confirm);
                    TextView cancelButton = v.findViewById(R.id.tv_cancel);
                    TextView title = v.findViewById(R.id.tv_title);
                    title.setText("\u9009\u62e9\u56de\u590d\u7ed3\u679c");
                    final WheelView wheelView = v.findViewById(R.id.wheelView);
                    // Non-cyclic, so the wheel stops at the first and last option instead of
                    // wrapping around.
                    wheelView.setCyclic(false);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the index stored by the wheel listener rather than reading the
                            // wheel itself.
                            selectedReplyResult = replyResults.get(selectedResultIndex);
                            stvReplyResult.setCenterString(selectedReplyResult.getSys_name());
                            stvReplyResult.setCenterTextColor(getResources().getColor(R.color.gray_color_333333));
                            replyResult = selectedReplyResult.getSys_value();
                            replyResultPicker.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            replyResultPicker.dismiss();
                        }
                    });
                    // Each wheel row shows the sys_name of the option at that index.
                    wheelView.setAdapter(new WheelAdapter() {
                        @Override
                        public Object getItem(int index) {
                            return getSysName(index);
                        }

                        @Override
                        public int getItemsCount() {
                            return replyResults.size();
                        }

                        private String getSysName(int position) {
                            return replyResults.get(position).getSys_name();
                        }
                    });
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            selectedResultIndex = index;
                        }
                    });
                }
            }).build();
        }

        // Options are reloaded on every call, before the picker is shown.
        replyResultPicker.setPicker(replyResults);
        replyResultPicker.show();

    }

    public void collectPicturesAndSubmit() {
        // Reads the adapter's live list, because photos, deletes and downloads change that list
        // and not the local one.
        pictureList = pictureAdapter.getList();
        picPaths.clear();
        // Slots without a path, such as the add slot or an image still downloading, are skipped.
        for (int i = 0; i < pictureList.size(); i++) {
            if (!TextUtils.isEmpty(pictureList.get(i).getPicPath())) {
                picPaths.add(pictureList.get(i).getPicPath());
            }
        }
        imageFiles = new File[picPaths.size()];
        imageFileKeys = new String[picPaths.size()];
        // Keys are numbered by position among the kept pictures and all end in ".jpg" whatever the
        // file's format; for example, three pictures get 0.jpg, 1.jpg and 2.jpg.
        for (int i = 0; i < picPaths.size(); i++) {
            if (!TextUtils.isEmpty(picPaths.get(i))) {
                imageFiles[i] = new File(picPaths.get(i));
                imageFileKeys[i] = i + ".jpg";
            }
        }
        // Both arrays are fully built before the upload starts.
        submitReply();
    }

    @Override
    protected void onPhotoSelected(File tempFile, Bitmap bitmap) {
        // 提交 bitmap
        currentPicture = pictureAdapter.getItem(position);
        // Filling the add slot, which has no path yet, appends a new add slot behind it while the
        // grid has fewer than ten entries; replacing an existing photo adds nothing. For example,
        // two photos plus the add slot (three entries) become four entries, the last one a fresh
        // add slot.
        if (pictureAdapter.getList().size() < 10 && TextUtils.isEmpty(currentPicture.getPicPath())) { //最后一张进行加号按钮处理
            pictureAdapter.getList().add(new PictuerInfo());// 添加图片加号按钮
        }
        currentPicture.setBitmap(bitmap);
        currentPicture.setPicPath(tempFile.getPath());
        currentPicture.setShowClose(true);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPictureClick(int positon) {
        // The tapped slot is kept for onSheetItemClick and onPhotoSelected, which run after the
        // user picks from the sheet.
        position = positon;
        photoChooseDialog.show();
    }

    @Override
    public void onPictureDelete(int position) {
        pictureCount = pictureAdapter.getList().size();
        // With a single entry, only its bitmap is cleared and the entry itself stays in the grid.
        if (pictureCount == 1) {
            pictureAdapter.getItem(0).setBitmap(null);
            pictureAdapter.notifyDataSetChanged();
        } else {
            // After the removal, an add slot is appended only if every remaining entry has a path.
            // For example, deleting one of ten filled photos, which have no add slot, leaves nine
            // filled photos, so an add slot is added.
            pictureAdapter.removeItem(position);
            for(PictuerInfo tmp : pictureAdapter.getList()){
                if(TextUtils.isEmpty(tmp.getPicPath())){
                    needAddItem = true;
                    break;
                }
                needAddItem = false;
            }
            if (!needAddItem) {
                pictureAdapter.getList().add(new PictuerInfo());// 添加图片加号按钮
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cache is also deleted here, so exits without a successful upload leave no copies
        // behind; the refresh flag is set on every exit, whether or not anything was saved.
        super.onDestroy();
        FileUtils.deleteDir(cacheDir);
        AppManager.setNeedRefresh(true);

    }
}
