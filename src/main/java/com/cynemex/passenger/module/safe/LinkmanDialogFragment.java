/*
 * Bottom-anchored dialog for entering one emergency contact. Two tappable rows pick the
 * relationship type, a text field takes the phone, and the confirm button checks both before
 * sending. With no contact it sends an add request. When given a contact, directly or from the
 * "contact" argument, it fills in the form and sends an edit request for that contact's id.
 * addEmergencyContactRequestBean holds the form state for both paths and is rebuilt in
 * onCreateDialog. After a successful request, onConfirm runs if a listener is set, and the dialog
 * dismisses itself; on error or failure it stays open.
 */
package com.cynemex.passenger.module.safe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynemex.base.utils.SPUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.http.OnHttpResultListener;
import com.cynemex.passenger.http.RetrofitClientTaxi;
import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.emergency.GetEmergencyContactListBean;
import com.cynemex.passenger.http.request_bean.HttpRequest;
import com.cynemex.passenger.http.request_bean.emergency.AddEmergencyContactRequestBean;
import com.cynemex.passenger.http.request_bean.emergency.EditEmergencyContactRequestBean;

import retrofit2.Call;

/**
 * Lint flags fragments with non-default constructors because the system recreates fragments
 * through the no-arg one. The edited contact is therefore also kept in the arguments, so a
 * recreated dialog stays in edit mode; it comes back with no listener set.
 */
@SuppressLint("ValidFragment")
public class LinkmanDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for toasts and HTTP calls, so it is null until the fragment is
     * attached.
     */
    private Context context = null;
    /**
     * Null means add mode and non-null means edit mode; onCreateDialog reloads it from the
     * arguments.
     */
    private GetEmergencyContactListBean getEmergencyContactListBean = null;
    /**
     * Checked for null before each use, so a dialog shown without a listener still sends its
     * request and dismisses.
     */
    private OnLinkmanClickListener onLinkmanClickListener = null;

    private LinearLayout dialog_linearLayout_type_0 = null;
    private ImageView dialog_imageView_type_0 = null;
    private LinearLayout dialog_linearLayout_type_1 = null;
    private ImageView dialog_imageView_type_1 = null;
    private EditText dialog_editText_contactPhone = null;
    private TextView dialog_textView_confirm = null;

    /**
     * Form state: token, chosen type and phone. Both add and edit read from it, and contactType
     * stays null until a type row is tapped or the type is copied from the edited contact.
     */
    private AddEmergencyContactRequestBean addEmergencyContactRequestBean = null;

    public LinkmanDialogFragment() {

    }

    /**
     * The field is set here as well as in the arguments, so it is already non-null before
     * onCreateDialog reads the arguments.
     */
    public LinkmanDialogFragment(GetEmergencyContactListBean getEmergencyContactListBean) {
        this.getEmergencyContactListBean = getEmergencyContactListBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("contact", getEmergencyContactListBean);
        setArguments(arguments);
    }

    public OnLinkmanClickListener getOnLinkmanClickListener() {
        return onLinkmanClickListener;
    }

    public void setOnLinkmanClickListener(OnLinkmanClickListener onLinkmanClickListener) {
        this.onLinkmanClickListener = onLinkmanClickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_linkman, null);
        // Reading the arguments here puts a new instance and a recreated one in the same mode.
        // Without arguments the field keeps its value, which is null for the no-arg constructor.
        if (getArguments() != null) {
            getEmergencyContactListBean = (GetEmergencyContactListBean) getArguments().getSerializable("contact");
        }

        // A new form bean is made each time the dialog is created, with the token read at that
        // moment, so choices from an earlier creation do not carry over.
        addEmergencyContactRequestBean = new AddEmergencyContactRequestBean();
        addEmergencyContactRequestBean.setToken(SPUtil.getInstance().getToken());

        dialog_linearLayout_type_0 = (LinearLayout) view.findViewById(R.id.dialog_linearLayout_type_0);
        dialog_imageView_type_0 = (ImageView) view.findViewById(R.id.dialog_imageView_type_0);
        dialog_linearLayout_type_1 = (LinearLayout) view.findViewById(R.id.dialog_linearLayout_type_1);
        dialog_imageView_type_1 = (ImageView) view.findViewById(R.id.dialog_imageView_type_1);
        dialog_editText_contactPhone = (EditText) view.findViewById(R.id.dialog_editText_contactPhone);
        dialog_textView_confirm = (TextView) view.findViewById(R.id.dialog_textView_confirm);

        dialog_linearLayout_type_0.setOnClickListener(this);
        dialog_linearLayout_type_1.setOnClickListener(this);
        dialog_textView_confirm.setOnClickListener(this);

        // Edit mode fills in the form: the type is copied and its row checked, and the phone goes
        // into both the bean and the text field.
        if (getEmergencyContactListBean != null) {
            addEmergencyContactRequestBean.setContactType(getEmergencyContactListBean.getContactType());
            // Only 0 and 1 get a checkmark. Any other stored type leaves both rows unchecked but
            // is still set on the bean, so confirm's type check passes with that value.
            switch (addEmergencyContactRequestBean.getContactType()) {
                case 0:
                    dialog_imageView_type_0.setImageResource(R.drawable.checkbox_round_checked);
                    break;
                case 1:
                    dialog_imageView_type_1.setImageResource(R.drawable.checkbox_round_checked);
                    break;
                default:
                    break;
            }

            addEmergencyContactRequestBean.setContactPhone(getEmergencyContactListBean.getContactPhone());
            dialog_editText_contactPhone.setText(addEmergencyContactRequestBean.getContactPhone());
        }

        // The window settings below anchor the dialog to the bottom edge with no decor padding and
        // request full width and content height.
        Dialog dialog = new Dialog(getActivity(), R.style.dialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnimationStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two type rows act like radio buttons: choosing one sets the type, checks its icon
        // and unchecks the other. For example, tapping row 1 after row 0 leaves type 1 with only
        // row 1 checked.
        if (id == R.id.dialog_linearLayout_type_0) {
            addEmergencyContactRequestBean.setContactType(0);
            dialog_imageView_type_0.setImageResource(R.drawable.checkbox_round_checked);
            dialog_imageView_type_1.setImageResource(R.drawable.checkbox_round);
        } else if (id == R.id.dialog_linearLayout_type_1) {
            addEmergencyContactRequestBean.setContactType(1);
            dialog_imageView_type_0.setImageResource(R.drawable.checkbox_round);
            dialog_imageView_type_1.setImageResource(R.drawable.checkbox_round_checked);
        } else if (id == R.id.dialog_textView_confirm) {
            // The phone is copied from the field only at confirm time, so until then the bean
            // still holds the filled-in value or null.
            addEmergencyContactRequestBean.setContactPhone(dialog_editText_contactPhone.getText().toString());
            // An empty phone is reported first, then a missing type, so with both missing only the
            // phone toast shows. Only emptiness is checked here.
            if (TextUtils.isEmpty(addEmergencyContactRequestBean.getContactPhone())) {
                Toast.makeText(context, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            } else if (addEmergencyContactRequestBean.getContactType() == null) {
                Toast.makeText(context, "请选择联系人与你的关系", Toast.LENGTH_SHORT).show();
            } else {
                // Edit mode: the edit request copies token, type and phone from the form bean and
                // adds the original contact's id.
                if (getEmergencyContactListBean != null) {
                    EditEmergencyContactRequestBean editEmergencyContactRequestBean = new EditEmergencyContactRequestBean();
                    editEmergencyContactRequestBean.setToken(addEmergencyContactRequestBean.getToken());
                    editEmergencyContactRequestBean.setId(getEmergencyContactListBean.getId());
                    editEmergencyContactRequestBean.setContactType(addEmergencyContactRequestBean.getContactType());
                    editEmergencyContactRequestBean.setContactPhone(addEmergencyContactRequestBean.getContactPhone());
                    RetrofitClientTaxi.getInstance().EditEmergencyContact(context, new HttpRequest<>(editEmergencyContactRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                        @Override
                        public void onResponseSucceed(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            // onConfirm runs before dismiss; in LinkmanActivity it reloads the
                            // contact list.
                            if (onLinkmanClickListener != null) {
                                onLinkmanClickListener.onConfirm();
                            }
                            dismiss();
                        }

                        @Override
                        public boolean onResponseError(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            // Returns false and leaves the dialog open with the entered values, so
                            // the user can confirm again.
                            return false;
                        }

                        @Override
                        public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

                        }
                    });
                } else {
                    // Add mode sends the form bean itself, wrapped in HttpRequest.
                    RetrofitClientTaxi.getInstance().AddEmergencyContact(context, new HttpRequest<>(addEmergencyContactRequestBean), new OnHttpResultListener<HttpResult<Object>>() {
                        @Override
                        public void onResponseSucceed(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            if (onLinkmanClickListener != null) {
                                onLinkmanClickListener.onConfirm();
                            }
                            dismiss();
                        }

                        @Override
                        public boolean onResponseError(Call<HttpResult<Object>> call, HttpResult<Object> response) {
                            return false;
                        }

                        @Override
                        public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

                        }
                    });
                }
            }
        }
    }
}
