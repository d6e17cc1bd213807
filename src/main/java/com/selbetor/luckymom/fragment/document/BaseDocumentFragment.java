package com.selbetor.luckymom.fragment.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.MessageEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.model.SDictionaryAll;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the archive tabs. It wraps the tab's layout (initViewId) with a save button shown when
 * isSaveShow() is true, loads the dictionaries once the tab is first visible and then calls
 * getDatas(), and owns the dictionary picker and the province/city picker. The sticky
 * MessageEvent posted by SelfHelpDocumentActivity is shown above the tab's content.
 */
public abstract class BaseDocumentFragment extends BaseFragment {

    /**
     * Dictionaries keyed by kind; never null once getDatas() runs (empty lists on a failed load).
     */
    protected SDictionaryAll sDictionaryAll;
    /**
     * One-column picker for dictionary entries. The choice goes to dataSelect.
     */
    protected OptionsPickerView dataOptions;
    /**
     * Province picker, built by initAddressPickerView on first use. The chosen province is
     * followed by a city picker, and both names go to addressSelect.
     */
    protected OptionsPickerView addressOptions;
    private List<GArea> provinces;
    private TextView messageTv;
    /**
     * True once initData ran for the current view, so it runs once per view.
     */
    private boolean loaded;

    public abstract int initViewId();

    protected abstract boolean isSaveShow();

    protected abstract void getDatas();

    public abstract void save();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_document, container, false);
        inflater.inflate(initViewId(), (FrameLayout) view.findViewById(R.id.documentContentFl), true);
        Button saveBt = view.findViewById(R.id.documentSaveBt);
        saveBt.setVisibility(isSaveShow() ? View.VISIBLE : View.GONE);
        saveBt.setOnClickListener(v -> save());
        dataOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> dataSelect(options1, options2, options3)).build();
        messageTv = view.findViewById(R.id.documentMessageTv);
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (messageTv != null) {
            messageTv.setText(event.getMsg());
            messageTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the subclass has bound its views in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * The pager marks a page visible only when it is selected, after the host has set the page's
     * arguments, so the data is read then and not when the page is created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (loaded) return;
        loaded = true;
        initData();
    }

    /**
     * Loads the dictionaries, then the tab's own data.
     */
    protected void initData() {
        UserManager.getDictionaryAll(this, new MyCallBack<MyResponse<SDictionaryAll>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SDictionaryAll>> response) {
                sDictionaryAll = response.body().content == null ? new SDictionaryAll() : response.body().content;
                getDatas();
            }

            @Override
            public void onError(Response<MyResponse<SDictionaryAll>> response) {
                super.onError(response);
                sDictionaryAll = new SDictionaryAll();
                getDatas();
            }
        });
    }

    protected void dataSelect(int option1, int option2, int option3) {
    }

    protected void addressSelect(String province, String cities) {
    }

    /**
     * Loads the area tree, builds the province picker and shows it.
     */
    protected void initAddressPickerView() {
        UserManager.getAreaList(this, new MyCallBack<MyResponse<List<GArea>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                provinces = response.body().content;
                if (provinces == null || provinces.isEmpty()) {
                    toastShort("数据错误");
                    return;
                }
                addressOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> showCityOptions(options1)).build();
                addressOptions.setPicker(provinces);
                addressOptions.show();
            }
        });
    }

    private void showCityOptions(int index) {
        GArea province = provinces.get(index);
        List<GArea> cities = province.children;
        if (cities == null || cities.isEmpty()) {
            addressSelect(province.name, "");
            return;
        }
        OptionsPickerView cityOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> addressSelect(province.name, cities.get(options1).name)).build();
        cityOptions.setPicker(cities);
        cityOptions.show();
    }

    /**
     * The name of the entry whose value is code, or "" when the list is missing or has no such
     * entry.
     */
    public String getTextFormDictionaryAll(List<SDictionary> list, int code) {
        if (list != null) {
            for (SDictionary dictionary : list) {
                if (dictionary.value == code) {
                    return dictionary.name;
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        messageTv = null;
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }
}
