/*
 * Binds the views of an UpdatePhotoActivity layout to the activity's fields and sends their clicks
 * to the activity, then undoes that binding on unbind. The constructor looks up ten views by id in
 * the source view. It casts nine to ImageView and one to RelativeLayout, stores each in a target
 * field, and keeps its own reference so the listener can be removed later. Every click passes
 * through a DebouncingOnClickListener to the single target.onViewClicked(View), so that method
 * must tell the views apart by the view it receives. unbind works once; a second call throws.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evravex.pay.R;

/**
 * The type Update photo activity view binding.
 */
public class UpdatePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private UpdatePhotoActivity target;

  /**
   * Each of these view fields keeps one clicked view so unbind can detach its listener after the
   * activity's own fields have been cleared.
   */
  private View view7f0902dc;

  private View view7f0902c8;

  private View view7f0902c9;

  private View view7f0902ca;

  private View view7f0902cb;

  private View view7f0902ab;

  private View view7f0902ac;

  private View view7f0902ad;

  private View view7f0902ae;

  private View view7f09041e;

  /**
   * Instantiates a new Update photo activity view binding.
   *
   * @param target the target
   */
  public UpdatePhotoActivity_ViewBinding(UpdatePhotoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Instantiates a new Update photo activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  public UpdatePhotoActivity_ViewBinding(final UpdatePhotoActivity target, View source) {
    // Stored first so unbind has a target. Each view below is found, cast, assigned and given a
    // listener in the same four steps.
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the source, so every
    // id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    // castView fails with the field description if the view found is not an ImageView.
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    view7f0902dc = view;
    // The debouncing listener suppresses a rapid repeat click, so one tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p1, "field 'p1' and method 'onViewClicked'");
    target.p1 = Utils.castView(view, R.id.p1, "field 'p1'", ImageView.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2, "field 'p2' and method 'onViewClicked'");
    target.p2 = Utils.castView(view, R.id.p2, "field 'p2'", ImageView.class);
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p3, "field 'p3' and method 'onViewClicked'");
    target.p3 = Utils.castView(view, R.id.p3, "field 'p3'", ImageView.class);
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p4, "field 'p4' and method 'onViewClicked'");
    target.p4 = Utils.castView(view, R.id.p4, "field 'p4'", ImageView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n1, "field 'n1' and method 'onViewClicked'");
    target.n1 = Utils.castView(view, R.id.n1, "field 'n1'", ImageView.class);
    view7f0902ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n2, "field 'n2' and method 'onViewClicked'");
    target.n2 = Utils.castView(view, R.id.n2, "field 'n2'", ImageView.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n3, "field 'n3' and method 'onViewClicked'");
    target.n3 = Utils.castView(view, R.id.n3, "field 'n3'", ImageView.class);
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n4, "field 'n4' and method 'onViewClicked'");
    target.n4 = Utils.castView(view, R.id.n4, "field 'n4'", ImageView.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only view cast to RelativeLayout; its clicks still go to the same onViewClicked as the
    // image views.
    view = Utils.findRequiredView(source, R.id.update_photo_icon, "field 'updatePhotoIcon' and method 'onViewClicked'");
    target.updatePhotoIcon = Utils.castView(view, R.id.update_photo_icon, "field 'updatePhotoIcon'", RelativeLayout.class);
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and then nulled, so the check below makes a second call throw instead of
    // clearing the fields twice.
    UpdatePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are dropped first so the activity no longer points at the views of a
    // torn-down layout.
    target.photo = null;
    target.p1 = null;
    target.p2 = null;
    target.p3 = null;
    target.p4 = null;
    target.n1 = null;
    target.n2 = null;
    target.n3 = null;
    target.n4 = null;
    target.updatePhotoIcon = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds the activity.
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
  }
}
