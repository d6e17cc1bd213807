/*
 * Connects EstablishArchivesActivity's view fields to its layout and releases them again. The
 * constructor looks up thirty views by id, each of which must exist with the expected type.
 * Thirteen of them also get a debounced click listener, and every such listener forwards to the
 * single target.onViewClicked, which has to tell the views apart by id. unbind must run at most
 * once: it nulls all thirty fields and then detaches the thirteen listeners through the views kept
 * in the ...ClickView fields.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class EstablishArchivesActivity_ViewBinding implements Unbinder {
  private EstablishArchivesActivity target;

  /**
   * Each clickable view is kept here in addition to the activity's field, so unbind can still
   * remove its listener after the activity's field has been nulled.
   */
  private View imageUrlCivClickView;
  private View womanlLClickView;
  private View manLlClickView;
  private View birthdayTvClickView;
  private View expectedDateTvClickView;
  private View cityTvClickView;
  private View hospitalNameTvClickView;
  private View leftBtClickView;
  private View rightBtClickView;
  private View departmentNameTvClickView;
  private View doctorNameTvClickView;
  private View relationshipTvClickView;
  private View yzTvClickView;

  /**
   * Uses the activity's whole decor view as the search root, so every id below must be somewhere
   * in the inflated content.
   */
  @UiThread
  public EstablishArchivesActivity_ViewBinding(EstablishArchivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it. The listener therefore keeps
   * calling the activity even after this.target has been cleared, until unbind detaches it.
   */
  @UiThread
  public EstablishArchivesActivity_ViewBinding(final EstablishArchivesActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable id: holds the untyped lookup result between findRequiredView and
    // castView.
    View view;
    // The lookup and the cast are two steps so the raw View can be stored for unbinding and given
    // a listener. findRequiredView fails when the id is absent, and castView fails when the view
    // is not a QMUIRadiusImageView.
    view = Utils.findRequiredView(source, R.id.imageUrlCiv, "field 'imageUrlCiv' and method 'onViewClicked'");
    target.imageUrlCiv = Utils.castView(view, R.id.imageUrlCiv, "field 'imageUrlCiv'", QMUIRadiusImageView.class);
    imageUrlCivClickView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one is released, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get the one-step typed lookup with no listener and no saved click view.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.chineseNameEt = Utils.findRequiredViewAsType(source, R.id.chineseNameEt, "field 'chineseNameEt'", EditText.class);
    target.womanIv = Utils.findRequiredViewAsType(source, R.id.womanIv, "field 'womanIv'", ImageView.class);
    target.womanTv = Utils.findRequiredViewAsType(source, R.id.womanTv, "field 'womanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.womanlL, "field 'womanlL' and method 'onViewClicked'");
    target.womanlL = Utils.castView(view, R.id.womanlL, "field 'womanlL'", LinearLayout.class);
    womanlLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.manIv = Utils.findRequiredViewAsType(source, R.id.manIv, "field 'manIv'", ImageView.class);
    target.manTv = Utils.findRequiredViewAsType(source, R.id.manTv, "field 'manTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manLl, "field 'manLl' and method 'onViewClicked'");
    target.manLl = Utils.castView(view, R.id.manLl, "field 'manLl'", LinearLayout.class);
    manLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    birthdayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tab1Ll, tab2Ll and tab3Ll are bound as ScrollView, ScrollView and LinearLayout respectively.
    // Changing a layout's root type breaks the cast here.
    target.tab1Ll = Utils.findRequiredViewAsType(source, R.id.tab1Ll, "field 'tab1Ll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.expectedDateTv, "field 'expectedDateTv' and method 'onViewClicked'");
    target.expectedDateTv = Utils.castView(view, R.id.expectedDateTv, "field 'expectedDateTv'", TextView.class);
    expectedDateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.cityTv, "field 'cityTv'", TextView.class);
    cityTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hospitalNameTv, "field 'hospitalNameTv' and method 'onViewClicked'");
    target.hospitalNameTv = Utils.castView(view, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    hospitalNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bodyLl is a RelativeLayout despite its name suffix; the cast goes by the class given here.
    target.tab2Ll = Utils.findRequiredViewAsType(source, R.id.tab2Ll, "field 'tab2Ll'", ScrollView.class);
    target.bodyLl = Utils.findRequiredViewAsType(source, R.id.bodyLl, "field 'bodyLl'", RelativeLayout.class);
    // leftBt and rightBt are Buttons but share the same onViewClicked handler as the text fields,
    // so the handler must branch on their ids.
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    leftBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onViewClicked'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    rightBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.departmentNameTv, "field 'departmentNameTv' and method 'onViewClicked'");
    target.departmentNameTv = Utils.castView(view, R.id.departmentNameTv, "field 'departmentNameTv'", TextView.class);
    departmentNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctorNameTv, "field 'doctorNameTv' and method 'onViewClicked'");
    target.doctorNameTv = Utils.castView(view, R.id.doctorNameTv, "field 'doctorNameTv'", TextView.class);
    doctorNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relationshipTv, "field 'relationshipTv' and method 'onViewClicked'");
    target.relationshipTv = Utils.castView(view, R.id.relationshipTv, "field 'relationshipTv'", TextView.class);
    relationshipTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzTv, "field 'yzTv' and method 'onViewClicked'");
    target.yzTv = Utils.castView(view, R.id.yzTv, "field 'yzTv'", TextView.class);
    yzTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining inputs and the risk-level views are only bound; their contents are read or
    // written elsewhere in the activity.
    target.emergencyContactEt = Utils.findRequiredViewAsType(source, R.id.emergencyContactEt, "field 'emergencyContactEt'", EditText.class);
    target.contactMobileEt = Utils.findRequiredViewAsType(source, R.id.contactMobileEt, "field 'contactMobileEt'", EditText.class);
    target.riskLevelIv = Utils.findRequiredViewAsType(source, R.id.riskLevelIv, "field 'riskLevelIv'", QMUIRadiusImageView.class);
    target.riskLevelTv = Utils.findRequiredViewAsType(source, R.id.riskLevelTv, "field 'riskLevelTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.tab3Ll = Utils.findRequiredViewAsType(source, R.id.tab3Ll, "field 'tab3Ll'", LinearLayout.class);
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
  }

  /**
   * CallSuper requires any subclass override to call this, so the fields and listeners here are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    EstablishArchivesActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException rather than a null
    // dereference on the click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's references in the same order they were bound. All thirty fields are
    // covered, so none of them outlives the binding.
    target.imageUrlCiv = null;
    target.nameTv = null;
    target.chineseNameEt = null;
    target.womanIv = null;
    target.womanTv = null;
    target.womanlL = null;
    target.manIv = null;
    target.manTv = null;
    target.manLl = null;
    target.birthdayTv = null;
    target.tab1Ll = null;
    target.expectedDateTv = null;
    target.cityTv = null;
    target.hospitalNameTv = null;
    target.tab2Ll = null;
    target.bodyLl = null;
    target.leftBt = null;
    target.rightBt = null;
    target.bottomLl = null;
    target.departmentNameTv = null;
    target.doctorNameTv = null;
    target.relationshipTv = null;
    target.yzTv = null;
    target.emergencyContactEt = null;
    target.contactMobileEt = null;
    target.riskLevelIv = null;
    target.riskLevelTv = null;
    target.mGridView = null;
    target.tab3Ll = null;
    target.toastTv = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity. The
    // saved view field is then nulled so the binding holds no views.
    imageUrlCivClickView.setOnClickListener(null);
    imageUrlCivClickView = null;
    womanlLClickView.setOnClickListener(null);
    womanlLClickView = null;
    manLlClickView.setOnClickListener(null);
    manLlClickView = null;
    birthdayTvClickView.setOnClickListener(null);
    birthdayTvClickView = null;
    expectedDateTvClickView.setOnClickListener(null);
    expectedDateTvClickView = null;
    cityTvClickView.setOnClickListener(null);
    cityTvClickView = null;
    hospitalNameTvClickView.setOnClickListener(null);
    hospitalNameTvClickView = null;
    leftBtClickView.setOnClickListener(null);
    leftBtClickView = null;
    rightBtClickView.setOnClickListener(null);
    rightBtClickView = null;
    departmentNameTvClickView.setOnClickListener(null);
    departmentNameTvClickView = null;
    doctorNameTvClickView.setOnClickListener(null);
    doctorNameTvClickView = null;
    relationshipTvClickView.setOnClickListener(null);
    relationshipTvClickView = null;
    yzTvClickView.setOnClickListener(null);
    yzTvClickView = null;
  }
}
