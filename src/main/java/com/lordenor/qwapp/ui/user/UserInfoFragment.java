/*
 * Shows and edits the logged-in user's profile: nickname, sex, orientation, marriage status,
 * birthday, avatar and bound phone. onCreateView binds the views and sets up two LoadData
 * requests. It then paints every row from the UserInfoEntity that UserManager returns, using the
 * update* helpers. Each row click opens a dialog whose Save sends one field name and value through
 * updateData, and that request's completion listener writes the value into the entity and repaints
 * the row. The avatar takes a longer path: onHeadClick opens the photo popup, onActivityResult
 * hands results to it, the chosen file goes through uploadData, and the upload's returned data is
 * then saved as the avatar field through updateData.
 */
package com.lordenor.qwapp.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.entity.UserInfoEntity;
import com.lordenor.qwapp.manager.UserManager;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.SelectPhotoPupopWindow;
import com.lordenor.qwapp.widget.SimpleImageView;
import com.lordenor.qwapp.widget.dialog.PhoneVerifyDialog;
import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.utils._EditTexts;

import java.io.File;
import java.util.Calendar;

/**
 * Description:个人设置
 */
public class UserInfoFragment extends _BaseFragment {

    /**
     * Rows painted by the update* helpers. The view binder assigns these fields directly, which is
     * why they are not private.
     */
    @BindView(com.solvotra.ha.R.id.tv_name)
    public TextView nameTv;
    @BindView(R.id.tv_sex)
    public TextView sexTv;
    @BindView(R.id.tv_birthday)
    public TextView birthdayTv;
    @BindView(R.id.tv_sexual)
    public TextView sexualTv;
    @BindView(R.id.tv_marriage)
    public TextView marriageTv;
    @BindView(R.id.iv_head)
    SimpleImageView headImg;
    @BindView(R.id.tv_bindPhone)
    TextView bindPhoneTv;
    /**
     * Labels for the choice dialogs, in list order. In each array the last entry stands for code
     * 9, and every other entry at index i stands for code i+1. This matches the switch cases in
     * updateSex, updateSexual and updateMarriage.
     */
    private String[] sexs = new String[]{"男", "女", "保密"};
    private String[] sexuals = new String[]{"爱好男", "爱好女", "双性恋", "无性恋", "保密"};
    private String[] marriages = new String[]{"恋爱中", "结婚", "离异/丧偶", "单身", "保密"};
    /**
     * Saves one profile field per call. _loadData gets the field name and the new value, and the
     * completion listener reads them back from lastObjectsParams.
     */
    private LoadData<Void> updateData;
    /**
     * Numeric code for the choice dialog that is open. It is set from the stored value when the
     * dialog opens, changed by each tap on a choice, and sent on Save. The three choice dialogs
     * share it, so it only holds meaning for the one opened last.
     */
    private int selectItem;

    /**
     * Uploads the picked photo file. Its result data is passed on as the new avatar value.
     */
    private LoadData<String> uploadData;


    /**
     * Photo picker popup. It is built on the first head tap and then reused, and onActivityResult
     * only forwards results once it exists.
     */
    SelectPhotoPupopWindow dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_info, container, false);
        ButterKnife.bind(this, rootView);
        updateData = new LoadData<Void>(LoadData.Api.修改用户信息, this);
        updateData._setOnLoadingListener(new SimpleLoadListener<Void>() {
            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<Void> t) {
                // The server's message is shown first, whatever field was saved.
                _showToast(t.getMessage());
                UserInfoEntity en = UserManager.getInstance().getUserInfo();

                // Parameter 0 is the field name passed to _loadData and parameter 1 is its new
                // value. The sex, orientation and marriage values are passed as ints, so the
                // Integer casts match the callers in onSelectClick. The cache always takes the
                // value; the rows only while the page is still attached.
                switch (String.valueOf(request.lastObjectsParams[0])) {
                    case "other_name":
                        en.info.other_name = String.valueOf(request.lastObjectsParams[1]);
                        if (getActivity() != null)
                            updateName(en);
                        break;
                    case "sex":
                        en.info.sex = (Integer) request.lastObjectsParams[1];
                        if (getActivity() != null)
                            updateSex(en);
                        break;
                    case "birthday":
                        en.info.birthday = String.valueOf(request.lastObjectsParams[1]);
                        if (getActivity() != null)
                            updateBirthday(en);
                        break;
                    case "sexual_orientation":
                        en.info.sexual_orientation = (Integer) request.lastObjectsParams[1];
                        if (getActivity() != null)
                            updateSexual(en);
                        break;
                    case "marriage_status":
                        en.info.marriage_status = (Integer) request.lastObjectsParams[1];
                        if (getActivity() != null)
                            updateMarriage(en);
                        break;
                    case "avatar":
                        en.info.avatar = String.valueOf(request.lastObjectsParams[1]);
                        // The avatar image is set from the new value straight away instead of
                        // through a helper like the other fields.
                        headImg.setImageURI(Uri.parse(request.lastObjectsParams[1].toString()));
                        break;
                }
                // Tells the host activity's caller that the profile changed, while a host is
                // still attached.
                if (getActivity() != null)
                    getActivity().setResult(Activity.RESULT_OK);
            }
        });

        uploadData = new LoadData<String>(LoadData.Api.上传图片, this);
        uploadData._setOnLoadingListener(new SimpleLoadListener<String>() {

            @Override
            public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<String> t, boolean isApiError, String errorMessage) {
                // A failed upload only shows its error message; no avatar update is sent.
                _showToast(errorMessage);
            }

            @Override
            public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<String> t) {

                _showToast(t.getMessage());
                // The avatar save only starts while the fragment is still attached. An upload that
                // finishes after the page is gone changes nothing.
                if (getActivity() != null)
                    updateData._loadData("avatar", t.getData());
            }
        });
        // The entity is read once here to paint the first view. Later changes arrive through the
        // updateData listener.
        UserInfoEntity en = UserManager.getInstance().getUserInfo();
        if (TextUtils.isEmpty(en.info.avatar)) {
            headImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + R.drawable.default_head));
        } else {
            headImg.setImageURI(Uri.parse(en.info.avatar));
        }
        updateName(en);
        updateSex(en);
        updateSexual(en);
        updateBirthday(en);
        updateMarriage(en);
        // With no phone bound, the row invites binding. Once a phone is bound, the row shows the
        // number and loses its compound drawables, and onClick then ignores taps on it.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.mobile_phone)) {
            bindPhoneTv.setText("去绑定");
        } else {
            bindPhoneTv.setText(UserManager.getInstance().getUserInfo().info.mobile_phone);
            bindPhoneTv.setCompoundDrawables(null, null, null, null);
        }
        return rootView;
    }

    /**
     * Shows the nickname. When it is empty or null, the row shows the 未填写 placeholder in the
     * highlight color instead; set values use c_a5.
     */
    private void updateName(UserInfoEntity en) {
        if (TextUtils.isEmpty(en.info.other_name)) {
            nameTv.setText("未填写");
            nameTv.setTextColor(getResources().getColor(R.color.c_highlightht));
        } else {
            nameTv.setTextColor(getResources().getColor(R.color.c_a5));
            nameTv.setText(en.info.other_name);
        }
    }

    /**
     * Maps the stored sex code to a label: 1 and 2 give the first two sexs entries and 9 gives 保密.
     * Zero or any other value shows the placeholder in the highlight color.
     */
    private void updateSex(UserInfoEntity en) {

        switch (en.info.sex) {

            case 1:
                sexTv.setText("男");
                sexTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;

            case 2:
                sexTv.setText("女");
                sexTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;

            case 9:
                sexTv.setText("保密");
                sexTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;

            default:
                sexTv.setTextColor(getResources().getColor(R.color.c_highlightht));
                sexTv.setText("未填写");
                break;


        }
    }

    /**
     * Same scheme as updateSex, applied to orientation: codes 1 to 4 follow the sexuals order and
     * 9 is 保密. Any other value counts as unset.
     */
    private void updateSexual(UserInfoEntity en) {

        switch (en.info.sexual_orientation) {
            case 1:
                sexualTv.setText("爱好男");
                sexualTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 2:
                sexualTv.setText("爱好女");
                sexualTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 3:
                sexualTv.setText("双性恋");
                sexualTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;

            case 4:
                sexualTv.setText("无性恋");
                sexualTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 9:
                sexualTv.setText("保密");
                sexualTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            default:
                sexualTv.setText("未填写");
                sexualTv.setTextColor(getResources().getColor(R.color.c_highlightht));
                break;
        }
    }

    /**
     * Shows an age in years rather than the date itself. Both the empty string and 0000-00-00
     * count as unset.
     */
    private void updateBirthday(UserInfoEntity en) {
        if (TextUtils.isEmpty(en.info.birthday) || "0000-00-00".equals(en.info.birthday)) {
            birthdayTv.setText("未填写");
            birthdayTv.setTextColor(getResources().getColor(R.color.c_highlightht));
        } else {
            birthdayTv.setTextColor(getResources().getColor(R.color.c_a5));
            // The age is just the current year minus the text before the first dash, so month and
            // day are ignored. For example, a year part 30 years back shows 30岁 even before this
            // year's birthday. A year part that is not a number makes parseInt throw.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(en.info.birthday.split("-")[0]);
            birthdayTv.setText(age + "岁");
        }
    }

    /**
     * Same scheme again, applied to marriage status: codes 1 to 4 follow the marriages order and 9
     * is 保密. Any other value counts as unset.
     */
    private void updateMarriage(UserInfoEntity en) {
        switch (en.info.marriage_status) {
            case 1:
                marriageTv.setText("恋爱中");
                marriageTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 2:
                marriageTv.setText("结婚");
                marriageTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 3:
                marriageTv.setText("离异/丧偶");
                marriageTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 4:
                marriageTv.setText("单身");
                marriageTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            case 9:
                marriageTv.setText("保密");
                marriageTv.setTextColor(getResources().getColor(R.color.c_a5));
                break;
            default:
                marriageTv.setText("未填写");
                marriageTv.setTextColor(getResources().getColor(R.color.c_highlightht));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the host activity is told to finish as soon as the fragment is created.
        if (!_isUserLogin()) getActivity().finish();
    }

    @OnClick({R.id.layout_birthday, R.id.layout_bindPhone, R.id.tv_modify})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_modify:
                // Password change opens as a separate fragment page.
                startActivityForFragment(UserModifyPwdFragment.class, null);
                break;
            case R.id.layout_bindPhone:
                // Only an unbound phone opens the verification dialog; once a phone is bound, the
                // click does nothing.
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.mobile_phone)) {
                    Dialog dialog = new PhoneVerifyDialog(getActivity());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dialog hands no result back. On dismiss, the row therefore
                            // re-reads the phone from UserManager and switches to the bound look
                            // if one is now set.
                            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().info.mobile_phone)) {
                                bindPhoneTv.setText(UserManager.getInstance().getUserInfo().info.mobile_phone);
                                bindPhoneTv.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.layout_birthday:
                // The picker starts at the stored birthday. If the birthday is unset or does not
                // split into exactly three dash-separated parts, it starts 18 years before today.
                String birthday = UserManager.getInstance().getUserInfo().info.birthday;

                int year;
                int month;
                int day;
                if (TextUtils.isEmpty(birthday) || "0000-00-00".equals(birthday)) {
                    year = Calendar.getInstance().get(Calendar.YEAR) - 18;
                    month = Calendar.getInstance().get(Calendar.MONTH);
                    day = Calendar.getInstance().get(Calendar.DATE);
                } else {
                    String[] dateParts = birthday.split("-");
                    if (dateParts.length == 3) {
                        year = Integer.parseInt(dateParts[0]);
                        // DatePickerDialog counts months from 0, so a stored month 05 becomes 4
                        // here, and onDateSet adds the 1 back.
                        month = Integer.parseInt(dateParts[1]) - 1;
                        day = Integer.parseInt(dateParts[2]);
                    } else {
                        year = Calendar.getInstance().get(Calendar.YEAR) - 18;
                        month = Calendar.getInstance().get(Calendar.MONTH);
                        day = Calendar.getInstance().get(Calendar.DATE);
                    }
                }

                DatePickerDialog dateDialog = new DatePickerDialog(v.getContext(), android.R.style.Theme_Holo_Light,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The date is sent unpadded as year-month-day, so monthOfYear 2
                                // and dayOfMonth 7 end the string in -3-7. updateBirthday and the
                                // parse above still read this form, since both split on dashes.
                                updateData._loadData("birthday", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        },
                        year, month, day) {
                    // This empty override replaces DatePickerDialog's own onStop, so none of the
                    // dialog's stop handling runs when it closes. The date is sent only from
                    // onDateSet.
                    @Override
                    protected void onStop() {
                    }
                };
                dateDialog.setTitle("生日");
                dateDialog.show();
                break;
        }
    }

    @OnClick({R.id.layout_name, R.id.layout_sex, R.id.layout_sexual, R.id.layout_marriage})
    public void onSelectClick(View v) {
        // A new builder is made per click, and each case below gives it its own content and shows
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        switch (v.getId()) {
            case R.id.layout_name:
                final EditText nameET = new EditText(v.getContext());
                // The edit box starts with the current nickname, on a transparent background with
                // extra left padding. _EditTexts.setSelection is applied to it before it goes into
                // the dialog.
                nameET.setText(UserManager.getInstance().getUserInfo().info.other_name);
                nameET.setPadding(20, 5, 5, 5);
                nameET.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                _EditTexts.setSelection(nameET);
                builder.setView(nameET);
                builder.setTitle("昵称")
                        .setNegativeButton("关闭", null)
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The untrimmed text is compared with the stored nickname. An
                                // unchanged name just shows 保存成功 and sends nothing; any other text
                                // is trimmed and then sent.
                                if (nameET.getText().toString().equals(UserManager.getInstance().getUserInfo().info.other_name)) {
                                    _showToast("保存成功");
                                } else {
                                    updateData._loadData("other_name", nameET.getText().toString().trim());
                                }
                            }
                        }).create().show();
                break;
            case R.id.layout_sex:
                // selectItem starts as the stored code, so pressing Save without tapping a choice
                // resends it.
                selectItem = UserManager.getInstance().getUserInfo().info.sex;

                // An unset value (0) is treated as 9, which preselects the last entry. Pressing
                // Save without a tap then sends 9 instead of leaving the field unset.
                if (selectItem == 0)
                    selectItem = 9;

                // Converts the code to a list index: 9 maps to the last index and any other code
                // to code−1. For example, sex 2 preselects index 1, and 9 preselects index 2.
                builder.setSingleChoiceItems(sexs, selectItem == 9 ? sexs.length - 1 : selectItem - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap converts back the other way: index 0 or 1 becomes code 1 or 2, and
                        // index 2 becomes 9. Nothing is sent until Save.
                        switch (which) {
                            case 0:
                            case 1:
                                selectItem = which + 1;
                                break;
                            case 2:
                                selectItem = 9;
                                break;
                        }

                    }
                });
                builder.setTitle("性别").setNegativeButton("关闭", null)
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateData._loadData("sex", selectItem);
                            }
                        }).create().show();
                break;
            case R.id.layout_sexual:

                // Same mapping as for sex, over five entries: indices 0 to 3 are codes 1 to 4 and
                // index 4 is code 9. An unset 0 again becomes 9.
                selectItem = UserManager.getInstance().getUserInfo().info.sexual_orientation;

                if (selectItem == 0)
                    selectItem = 9;


                builder.setSingleChoiceItems(sexuals, selectItem == 9 ? sexuals.length - 1 : selectItem - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                selectItem = which + 1;
                                break;
                            case 4:
                                selectItem = 9;
                                break;
                        }
                    }
                });
                builder.setTitle("性取向").setNegativeButton("关闭", null)
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateData._loadData("sexual_orientation", selectItem);
                            }
                        }).create().show();
                break;

            case R.id.layout_marriage:
                // Marriage status uses the same five-entry mapping as orientation, including the
                // 0-to-9 step.
                selectItem = UserManager.getInstance().getUserInfo().info.marriage_status;
                if (selectItem == 0) {
                    selectItem = 9;
                }
                builder.setSingleChoiceItems(marriages, selectItem == 9 ? marriages.length - 1 : selectItem - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                selectItem = which + 1;
                                break;
                            case 4:
                                selectItem = 9;
                                break;
                        }
                    }
                });
                builder.setTitle("婚恋状况").setNegativeButton("关闭", null)
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateData._loadData("marriage_status", selectItem);
                            }
                        }).create().show();
                break;
        }
    }

    @OnClick({R.id.layout_head})
    public void onHeadClick(View v) {

        switch (v.getId()) {
            case R.id.layout_head:
                // The popup is kept in the field so that onActivityResult can hand the activity
                // result to this same instance.
                if (dialog == null) {
                    dialog = new SelectPhotoPupopWindow(this);
                }
                dialog.show();
                break;

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the popup together with a callback. Whenever the
        // popup calls onPhoto, that file's path is uploaded.
        if (dialog != null)
            dialog._onActivityResult(requestCode, resultCode, data, new SelectPhotoPupopWindow.onDataListener() {
                @Override
                public void onPhoto(File saveFile) {
                    uploadData._loadData(saveFile.getPath());
                }
            });
    }

}
