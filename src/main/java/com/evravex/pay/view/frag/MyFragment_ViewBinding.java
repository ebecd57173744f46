/*
 * Connects MyFragment's three @BindView fields to views found in a root view and clears them again
 * on unbind.
 */
package com.evravex.pay.view.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evravex.pay.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.guanyuOurMy = Utils.findRequiredViewAsType(source, R.id.guanyuOur_my, "field 'guanyuOurMy'", RelativeLayout.class);
    target.yijianFanKuiMy = Utils.findRequiredViewAsType(source, R.id.yijianFanKui_my, "field 'yijianFanKuiMy'", RelativeLayout.class);
    target.gerenziliaoMy = Utils.findRequiredViewAsType(source, R.id.gerenziliao_my, "field 'gerenziliaoMy'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Unbinding is allowed once; target is cleared before the fields are nulled, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guanyuOurMy = null;
    target.yijianFanKuiMy = null;
    target.gerenziliaoMy = null;
  }
}
