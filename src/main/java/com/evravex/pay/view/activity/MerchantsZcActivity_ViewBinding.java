/*
 * Connects the merchant registration screen's fields to the views in its inflated layout and later
 * clears them. The constructor finds each view by id under a root view, casts it to the field's
 * declared type and stores it straight into the activity's field. unbind reverses this by nulling
 * every field it set. Bind once after the layout is in place, and unbind at most once.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evravex.pay.R;
import com.evravex.pay.view.the_custom.VerifyCodeView;

public class MerchantsZcActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it becomes null after unbind, and later unbind
   * calls use that to detect a second call.
   */
  private MerchantsZcActivity target;

  /**
   * Binds against the activity's whole window.
   */
  public MerchantsZcActivity_ViewBinding(MerchantsZcActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, so the views can come from a layout other than the activity's own
   * window.
   */
  public MerchantsZcActivity_ViewBinding(MerchantsZcActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing under the root or the
    // view is not of the given class. The quoted string names the field in that error message.
    target.merchantsName = Utils.findRequiredViewAsType(source, R.id.merchants_name, "field 'merchantsName'", EditText.class);
    target.merchantsBieName = Utils.findRequiredViewAsType(source, R.id.merchants_bie_name, "field 'merchantsBieName'", EditText.class);
    target.forgetYanzhengm = Utils.findRequiredViewAsType(source, R.id.forget_yanzhengm, "field 'forgetYanzhengm'", TextView.class);
    target.merchantsLi = Utils.findRequiredViewAsType(source, R.id.merchants_li, "field 'merchantsLi'", LinearLayout.class);
    target.merchantsFaRenName = Utils.findRequiredViewAsType(source, R.id.merchants_FaRen_name, "field 'merchantsFaRenName'", EditText.class);
    target.merchantsFaPhone = Utils.findRequiredViewAsType(source, R.id.merchants_fa_phone, "field 'merchantsFaPhone'", EditText.class);
    target.merchantsSFTel = Utils.findRequiredViewAsType(source, R.id.merchants_SF_tel, "field 'merchantsSFTel'", EditText.class);
    target.merchantsLi1 = Utils.findRequiredViewAsType(source, R.id.merchants_li1, "field 'merchantsLi1'", LinearLayout.class);
    target.merchantsAddress = Utils.findRequiredViewAsType(source, R.id.merchants_address, "field 'merchantsAddress'", TextView.class);
    target.merchantsXuanze = Utils.findRequiredViewAsType(source, R.id.merchants_xuanze, "field 'merchantsXuanze'", RelativeLayout.class);
    target.merchantsAddressXx = Utils.findRequiredViewAsType(source, R.id.merchants_address_xx, "field 'merchantsAddressXx'", EditText.class);
    target.merchantsIm = Utils.findRequiredViewAsType(source, R.id.merchants_im, "field 'merchantsIm'", ImageView.class);
    target.merchantsLi2 = Utils.findRequiredViewAsType(source, R.id.merchants_li2, "field 'merchantsLi2'", LinearLayout.class);
    target.merchantsZFBRenzhengr = Utils.findRequiredViewAsType(source, R.id.merchants_ZFB_renzhengr, "field 'merchantsZFBRenzhengr'", EditText.class);
    target.merchantsZFBNumber = Utils.findRequiredViewAsType(source, R.id.merchants_ZFB_number, "field 'merchantsZFBNumber'", EditText.class);
    target.merchantsQuDaoNumber = Utils.findRequiredViewAsType(source, R.id.merchants_QuDao_number, "field 'merchantsQuDaoNumber'", EditText.class);
    target.merchantsYZM = Utils.findRequiredViewAsType(source, R.id.merchants_YZM, "field 'merchantsYZM'", EditText.class);
    // The layout's btn_dx view is bound as a TextView, not a Button, so only TextView methods are
    // available on this field.
    target.btnDx = Utils.findRequiredViewAsType(source, R.id.btn_dx, "field 'btnDx'", TextView.class);
    target.merchantsLi3 = Utils.findRequiredViewAsType(source, R.id.merchants_li3, "field 'merchantsLi3'", LinearLayout.class);
    target.merchantsJj = Utils.findRequiredViewAsType(source, R.id.merchants_jj, "field 'merchantsJj'", Button.class);
    target.dialogCha = Utils.findRequiredViewAsType(source, R.id.dialog_cha, "field 'dialogCha'", ImageView.class);
    // The custom VerifyCodeView has the same required and cast checks as the platform views.
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    target.dialogYanzhengma = Utils.findRequiredViewAsType(source, R.id.dialog_yanzhengma, "field 'dialogYanzhengma'", RelativeLayout.class);
    target.merchantsRe = Utils.findRequiredViewAsType(source, R.id.merchants_re, "field 'merchantsRe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MerchantsZcActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields, so the binding no longer points at the activity even
    // though only the local copy is used below.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity stops holding its views,
    // and later reads of these fields see null.
    target.merchantsName = null;
    target.merchantsBieName = null;
    target.forgetYanzhengm = null;
    target.merchantsLi = null;
    target.merchantsFaRenName = null;
    target.merchantsFaPhone = null;
    target.merchantsSFTel = null;
    target.merchantsLi1 = null;
    target.merchantsAddress = null;
    target.merchantsXuanze = null;
    target.merchantsAddressXx = null;
    target.merchantsIm = null;
    target.merchantsLi2 = null;
    target.merchantsZFBRenzhengr = null;
    target.merchantsZFBNumber = null;
    target.merchantsQuDaoNumber = null;
    target.merchantsYZM = null;
    target.btnDx = null;
    target.merchantsLi3 = null;
    target.merchantsJj = null;
    target.dialogCha = null;
    target.verifyCodeView = null;
    target.dialogYanzhengma = null;
    target.merchantsRe = null;
  }
}
