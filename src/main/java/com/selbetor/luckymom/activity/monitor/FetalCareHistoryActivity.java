/*
 * Shows one user's monitoring records of a single monitor type, merging rows from the local
 * database with records fetched from the server. It handles the row actions the list adapter
 * triggers: playback, deletion, upload and report submission. An upload first needs the property
 * template from getMonitorPropertyList and a storage token, then sends the recording to Qiniu. The
 * SDK's completion and progress callbacks post messages to mHandler, which updates the row status,
 * the progress bar and the database. After a successful upload the record is posted through
 * saveMonitor and postMonitor, the local row is deleted and both lists are reloaded. The steps
 * share gMonitor, pos and viewList, and isClickOnTheList blocks new upload and delete requests
 * while an upload is running.
 */
package com.selbetor.luckymom.activity.monitor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.FetalCareHistoryAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.FilePathUtils;
import com.selbetor.luckymom.utils.FileUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.DownloadDialog;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:胎心/胎动--历史记录
 */
public class FetalCareHistoryActivity extends BaseWhiteActivity {

    private static final String TAG = "FetalCareHistoryActivity";

    /**
     * Message codes for mHandler, also passed to upDataStatus, which maps them to stored status
     * values: uploading to 101, failed to 102, succeeded to 103, saved to 2.
     */
    private static final int UPLOADED_SUCCESSFULLY = 1;
    private static final int UPLOADEDING = 2;
    private static final int UPLOADED_FAILED = 3;
    private static final int DATA_SAVE_SUCCESS = 4;

    @BindView(R.id.mList)
    ListView mList;

    private FetalCareHistoryAdapter mAdapter;
    /**
     * Any value containing "taixin" selects the fetal-heart title, detail screen, report screen
     * and property ids; any other value, including null, selects the fetal-care ones.
     */
    private String type;    //监护类型
    /**
     * Monitor type id from the intent, sent as monitorTypeId in both server queries and used with
     * userId to read and update local rows.
     */
    private String id;

    /**
     * List handed to the adapter: local records first, then server records. Positions passed in
     * from the adapter index into this list.
     */
    private List<GMonitor> gMonitors = new ArrayList<>();
    /**
     * Local rows converted to GMonitor. Items with an empty id are treated as local by onItemClick
     * and deleteTheData.
     */
    private List<GMonitor> localMonitors = new ArrayList<>();
    private List<GMonitor> netMonitors = new ArrayList<>(); //网络上的数据
    private String userId;

    /**
     * Fetched once at creation. If it is still empty when an upload starts, toUpload fetches it
     * again and the upload continues once it arrives.
     */
    private String token;  //七牛token
    /**
     * Cleared when an upload starts, and set again when the upload fails or a save request
     * finishes. While it is false, upData, toUpload and deleteTheData return at once.
     */
    public boolean isClickOnTheList = true; //是否在点击
    private UploadManager uploadManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_care_history);
        ButterKnife.bind(this);
        userId = UserSp.getUserId(mContext);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        //设置标题
        String title = getString(StringUtil.isNotEmpty(type) && type.contains("taixin") ? R.string.fetal_heart_history : R.string.fetal_care_history);
        initTopBar(title);

        initQiniu();
        getQiNiuToken(false);//获取七牛token
        // initView must run before initDatas, because addLocalDatas calls mAdapter.setDatas.
        initView();
        initDatas();
        getMonitorPropertyList(false);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels pending requests issued with TAG, which are the history, property template and
        // save requests.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Any IntEvent, whatever its value, reloads server records. This includes the 1006 event this
     * activity posts itself after a save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent) {
        getDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Local rows are shown first; getDatas then appends server records when its response
        // arrives.
        addLocalDatas();
        getDatas();
    }

    /**
     * 获取qiNiuToken
     */
    private void getQiNiuToken(boolean isFirstGet) {
        // isFirstGet true means an upload is waiting on the token, so uploadMp3 runs as soon as it
        // arrives; false only caches the token.
        UserManager.getQiNiuToken(this, new MyCallBack<MyResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                token = response.body().content;
                if (isFirstGet)
                    uploadMp3();
            }

            @Override
            public void onError(Response<MyResponse<String>> response) {
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }

    /**
     * 七牛配置
     */
    private void initQiniu() {
        //断点续传
        String theBreakpointFilePath = FilePathUtils.getIntance(mContext).getTheBreakpointFilePath();//断点续传缓存存储路径
        // If the recorder cannot be created it stays null, and uploads run without a resume
        // record.
        FileRecorder recorder = null;
        try {
            recorder = new FileRecorder(theBreakpointFilePath);
        } catch (Exception e) {
        }


        // Names the resume record from the upload key plus the reversed file path. For example,
        // key u1-5.mp3 and path /r/5.mp3 give u1-5.mp3_._3pm.5/r/.
        KeyGenerator keyGen = (key, file) -> {
            //key是"qiniuyun_._Key"的形式，keyGen是生成key的地方，把这个key存储到文件中去进行断点续传
            String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            return path;
        };


        //重用uploadManager。一般地，只需要创建一个uploadManager对象
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{Urls.UPLOAD_HOST}))
                .recorder(recorder, keyGen)
                .build();
        // One manager is reused for every upload from this screen.
        uploadManager = new UploadManager(config);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mList.setAdapter(mAdapter = new FetalCareHistoryAdapter(mContext, new WeakReference<>(this)));
    }


    /**
     * 显示数据
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        // On success the displayed list is rebuilt from the current local rows followed by the new
        // server rows.
        MonitorManager.getMonitorHistory(TAG, map, new MyCallBack<MyResponse<List<GMonitor>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitor>>> response) {
                netMonitors.clear();
                netMonitors.addAll(response.body().content);
                gMonitors.clear();
                gMonitors.addAll(localMonitors);
                gMonitors.addAll(netMonitors);

                //复位
                for (GMonitor gMonitor : gMonitors) {
                    gMonitor.setProgress(-1);
                }

                mAdapter.setDatas(gMonitors);
            }
        });
    }

    /**
     * 本地数据
     */
    private void addLocalDatas() {
        // This local variable shadows the field of the same name; the field is refilled below.
        List<DBMonitor> localMonitors = DBMonitorUtils.query(userId, id);

        /*
         * 重置状态
         */
        for (DBMonitor monitor : localMonitors) {
            // Rows still at 101 from an earlier upload are put back to 1, both in the database and
            // in the list shown.
            if (monitor.getStatus() == 101) {
                monitor.setStatus(1);    //重置状态
                DBMonitorUtils.updata(monitor);
            }
        }

        // DBMonitor rows become GMonitor through a JSON round trip, so only fields with matching
        // names carry over.
        String json = GsonUtil.GsonString(localMonitors);
        this.localMonitors.clear();
        this.localMonitors.addAll(GsonUtil.GsonToList(json, GMonitor.class));
        gMonitors.clear();
        gMonitors.addAll(this.localMonitors);
        // Server rows are kept from the last getDatas call, so a local reload does not refetch
        // them.
        gMonitors.addAll(netMonitors);

        //复位
        for (GMonitor gMonitor : gMonitors) {
            gMonitor.setProgress(-1);
        }

        mAdapter.setDatas(gMonitors);
    }


    /**
     * 点击跳转
     *
     * @param monitor
     */
    public void onItemClick(GMonitor monitor) {

        /*
         * 先判断数据是网络数据还是本地数据
         */
        if (StringUtil.isNotEmpty(monitor.getId())) {
            //检测本地录音文件是否存在
            String fhaddress = monitor.getFhaddress();
            // A server item with an audio address needs the recording at recordDir/beginTime.mp3.
            // If the file is missing, the user is offered a download, and playback opens only
            // after it succeeds. Local items and items without an address open directly.
            if (StringUtil.isEmpty(fhaddress)) {
                toPlay(monitor);
                return;
            } else {
                //判断文件是否存在
                boolean fileIsExist = FileUtils.fileIsExists(FilePathUtils.getIntance(mContext).getRecordFilePath().getAbsolutePath() + "/" + monitor.getBeginTime() + ".mp3");
                if (!fileIsExist) {
                    new ShowMissageDialog.ShowMissageBuilder(this)
                            .setTilte("温馨提示")
                            .setMsg(" 未找到本地数据，需要从云端重新下载。")
                            .setLeftBt("取消")
                            .setRightBt("下载", v -> {
                                downloadMp3(monitor,fhaddress,monitor.getBeginTime());
                            })
                            .create()
                            .show();
                    return;
                } else {
                    toPlay(monitor);
                    return;
                }
            }
        }
        toPlay(monitor);
    }

    /**
     * 下载音频
     * @param url
     * @param beginTime
     */
    private void downloadMp3(GMonitor monitor,String url,long beginTime){
        // Saves under the same directory and beginTime.mp3 name that onItemClick and uploadMp3
        // look for, so a downloaded file is found the next time.
        new DownloadDialog.DownloadDialogBuilder(this)
                .setUrl(url) //下载地址 必须
                .setDestFileDir(FilePathUtils.getIntance(mContext).getRecordFilePath().getAbsolutePath())//下载至指定目录 非必须
                .setDestFileName(beginTime + ".mp3")//文件名称 必须
                .setDownloadClickListener(new DownloadDialog.DownloadClickListener() {
                    @Override
                    public void onSuccess() {
                        toastShort("下载成功");
                        toPlay(monitor);
                    }

                    @Override
                    public void onError() {
                        toastShort("下载失败,请重新尝试.");
                    }

                    @Override
                    public void cancel() {
                        toastShort("取消成功");
                    }
                })
                .create()
                .show();
    }

    /**
     * 跳转
     *
     * @param gMonitor
     */
    private void toPlay(GMonitor gMonitor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gMonitor", gMonitor);
        // The same type test as the title picks the detail screen; the record travels as a
        // Serializable extra under the key gMonitor.
        startActivity(StringUtil.isNotEmpty(type) && type.contains("taixin") ? FetalHeartMonitoringDetailsActivity.class : FetalMonitorDetailsActivity.class, bundle);
    }


    /**
     * 删除数据
     */
    private GMonitor gMonitor;

    /**
     * Ignored while an upload is in progress. The selected item goes into the shared gMonitor
     * and pos fields, which the upload path also uses.
     */
    public void deleteTheData(int position) {
        if (!isClickOnTheList)
            return;

        gMonitor = gMonitors.get(position);
        pos = position;

        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("是否确认删除?")
                .setLeftBt("取消")
                .setRightBt("确认", view -> {
                    showNetLoading();
                    // Local items are deleted from the database by user, type and begin time, and
                    // the list is rebuilt. Server items are sent back with the deleted flag
                    // through postMonitor, whose success reloads both lists.
                    if (StringUtil.isEmpty(gMonitor.getId())) {//本地数据
                        DBMonitorUtils.delete(gMonitor.getUserId(), gMonitor.getMonitorTypeId(), gMonitor.getBeginTime());
                        addLocalDatas();
                        dismissNetLoading();
                    } else {//网络数据删除
                        gMonitor.setDeleted(true);
                        String json = GsonUtil.GsonString(gMonitor);
                        postMonitor(json);
                    }
                })
                .create()
                .show();

    }


    /**
     * Row views the adapter passes to upData; updataUi searches them for the row at pos.
     */
    private List<View> viewList;
    /**
     * Index into gMonitors of the item being deleted or uploaded.
     */
    private int pos;


    /**
     * 上传--入口
     */
    public void upData(List<View> viewList, int pos) {
        if (!isClickOnTheList)
            return;
        this.viewList = viewList;
        this.pos = pos;
        gMonitor = gMonitors.get(pos);

        // saveMp3 and saveMonitor fill values into the property template, so the template is
        // fetched first and toUpload runs from its callback.
        if (gBaseProperty == null) {    //首先判断是否获取数据信息
            getMonitorPropertyList(true);
            return;
        }

        toUpload();
    }

    /**
     * 前往上传
     */
    private void toUpload() {
        if (!isClickOnTheList)
            return;

        // Status 103 means the audio is already stored, so only the record is saved, with the audio
        // address rebuilt from its upload key. The bar is set to 99, the same ceiling the upload
        // progress reaches.
        if (gMonitor.getStatus() == 103) {   //音频已上传，直接保存数据
            isClickOnTheList = false;
            updataUi(99);
            // For example, user u1 and begin time 5 give FILE_HOST + u1-5.mp3, the same key that
            // uploadMp3 uploads under.
            saveMp3(Urls.FILE_HOST + userId + "-" + gMonitor.getBeginTime() + ".mp3");
            saveMonitor();
            return;
        }

        // Without a token the upload waits for getQiNiuToken(true), which calls uploadMp3 itself.
        if (StringUtil.isEmpty(token)) {
            getQiNiuToken(true);
            return;
        }

        uploadMp3();
    }

    /**
     * Property template of the monitor type. Its child values are filled in for one save and reset
     * to null afterwards.
     */
    private GBaseProperty gBaseProperty = null;


    /**
     * 获取数据信息
     */
    private void getMonitorPropertyList(boolean isFirstGet) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        // isFirstGet true continues into toUpload once the template arrives; the onCreate call
        // passes false.
        MonitorManager.getMonitorPropertyList(TAG, map, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (isFirstGet)
                    toUpload();
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }





    /**
     * 上传音频文件
     */
    private void uploadMp3() {
        String fileName = gMonitor.getBeginTime() + ".mp3";
        File mp3File = new File(FilePathUtils.getIntance(mContext).getRecordFilePath(), fileName);
        // If the file is missing the method returns with isClickOnTheList unchanged, so the list
        // stays usable.
        if (!mp3File.exists()) {
            toastShort("没有找到音频文件");
            return;
        }
        // Upload key userId-beginTime.mp3, for example u1-5.mp3. The stored URL is FILE_HOST plus
        // the key the server returns.
        String key = userId + "-" + fileName;
        // Held until the record is saved or the upload fails, so pos and gMonitor stay this item's.
        isClickOnTheList = false;
        //开始上传
        uploadManager.put(mp3File, key, token, (key1, info, res) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        // Both callbacks only post messages; mHandler applies the results.
                        String url = Urls.FILE_HOST + res.optString("key");
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.clear();
                        bundle.putString("mp3", url);
                        message.setData(bundle);
                        message.what = UPLOADED_SUCCESSFULLY;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(UPLOADED_FAILED);
                    }
                },
                new UploadOptions(null, null, false,
                        (key11, percent) -> {
                            //这里不能操作UI
                            UILog.d("进度:" + percent);
                            // Each progress fraction is forwarded to mHandler in the percent
                            // extra.
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.clear();
                            bundle.putDouble("percent", percent);
                            message.setData(bundle);
                            message.what = UPLOADEDING;
                            mHandler.sendMessage(message);
                        }, null));
    }


    /**
     * handler监听
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADED_SUCCESSFULLY:
                    Bundle mp3 = msg.getData();
                    // The audio URL goes into the template before upDataStatus starts the save
                    // that reads it.
                    saveMp3(mp3.getString("mp3"));
                    upDataStatus(UPLOADED_SUCCESSFULLY);
                    break;
                case UPLOADED_FAILED:
                    upDataStatus(UPLOADED_FAILED);
                    toastShort("音频上传失败");
                    break;
                case UPLOADEDING:
                    Bundle bundle = msg.getData();
                    Double percent = bundle.getDouble("percent");
                    // Only the first progress message moves a status-1 item to 101; later messages
                    // only move the bar.
                    if (gMonitors.get(pos).getStatus() == 1) {
                        upDataStatus(UPLOADEDING);
                    }
                    // Fraction from 0 to 1 scaled to at most 99 and truncated: 0.5 gives 49 and
                    // 1.0 gives 99.
                    int percent_int = (int) (percent * 99);
                    updataUi(percent_int);
                    break;
                case DATA_SAVE_SUCCESS:  //数据保存成功之后
                    upDataStatus(DATA_SAVE_SUCCESS);
                    // Reloads server records after upDataStatus has reloaded the local ones.
                    getDatas();
                    break;
            }
        }
    };

    /**
     * 刷新UI
     */
    private void updataUi(int value) {
        View view = null;
        // Finds the row view whose itemFetal tag equals pos. If no view matches, only the item's
        // stored progress changes.
        for (int i = 0; i < viewList.size(); i++) {
            View tempView = viewList.get(i);
            int tag = (int) tempView.getTag(R.id.itemFetal);
            if (tag == pos) {
                view = viewList.get(i);
                break;
            }
        }
        if (view != null) {
            FetalCareHistoryAdapter.ViewHolder viewHolder = (FetalCareHistoryAdapter.ViewHolder) view.getTag();
            viewHolder.progressBar.setProgress(value);
        }
        // Stored on the item as well, and kept there until a reload resets it to -1.
        gMonitor.setProgress(value);
    }


    /**
     * 上传状态刷新 其中包含请求
     *
     * @param status
     */
    private void upDataStatus(int status) {
        int dbStatus;

        switch (status) {
            case UPLOADEDING:
                dbStatus = 101;
                // Blocks further upload and delete clicks until the record is saved or the upload
                // fails.
                isClickOnTheList = false;
                gMonitors.get(pos).setAutomaticUpdateOrNot(false);
                break;
            case UPLOADED_SUCCESSFULLY:
                dbStatus = 103;
                //保存数据
                // Success immediately submits the record, with the audio URL already written into
                // the template by saveMp3.
                saveMonitor();
                break;
            case UPLOADED_FAILED:
                dbStatus = 102;
                isClickOnTheList = true;
                break;
            case DATA_SAVE_SUCCESS:
                dbStatus = 2;
                break;
            default:
                dbStatus = -1;
                break;
        }


        if (status == DATA_SAVE_SUCCESS) {
            // After a save, the local row is deleted by begin time and both lists are reloaded.
            // Otherwise the new status is written to the item, the list and the database row.
            DBMonitorUtils.delete(userId, id, gMonitors.get(pos).getBeginTime());
            gMonitors.clear();
            initDatas();
        } else {
            gMonitors.get(pos).setStatus(dbStatus);
            mAdapter.notifyDataSetChanged();
            DBMonitorUtils.updata(userId, id, gMonitors.get(pos).getBeginTime(), dbStatus);
        }
    }


    /**
     * 保存mp3
     *
     * @param mp3
     */
    private void saveMp3(String mp3) {
        // Writes the audio URL into the template child whose id is the fixed audio property for
        // this type; other children keep their values.
        for (GProperty p : gBaseProperty.getPropertys()) {
            for (GProperty m : p.getChildren()) {
                String mp3ID = StringUtil.isNotEmpty(type) && type.contains("taixin") ? "316273719775604736" : "316273854093996032";
                if (m.getId().equals(mp3ID)) {
                    m.setValue(mp3);
                }
            }
        }
    }


    /**
     * 数据保存
     */
    private void saveMonitor() {
        // Builds the save request from the selected item's fields plus the template. The template
        // carries the audio URL set by saveMp3 and the item's local data.
        Map map = new HashMap();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        map.put("beginTime", gMonitor.getBeginTime());
        map.put("endTime", gMonitor.getEndTime());
        map.put("costTime", gMonitor.getCostTime());
        map.put("collectionType", gMonitor.getCollectionType());
        for (GProperty p : gBaseProperty.getPropertys()) {
            for (GProperty m : p.getChildren()) {
                String dataId = StringUtil.isNotEmpty(type) && type.contains("taixin") ? "316273792135737344" : "318128942139846656";
                if (m.getId().equals(dataId)) {
                    m.setValue(gMonitor.getLocalData());
                }
            }
        }
        map.put("monitorMap", gBaseProperty);
        map.put("version", gMonitor.getVersion());

        // Serialized before the reset below, so the posted JSON keeps the filled values.
        String json = GsonUtil.GsonString(map);
        postMonitor(json);

        //数据保存完毕后进行复位
        for (GProperty p : gBaseProperty.getPropertys()) {
            for (GProperty m : p.getChildren()) {
                m.setValue(null);
            }
        }
    }


    /**
     * 数据提交
     *
     * @param json
     */
    private void postMonitor(String json) {
        // Used for both saves and server deletions. On success it posts IntEvent 1006, which this
        // activity also receives, and schedules DATA_SAVE_SUCCESS. onFinish hides the loading view
        // and unlocks the list.
        MonitorManager.saveMonitor(TAG, json, new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                EventBus.getDefault().post(new IntEvent(1006));
                mHandler.sendEmptyMessage(DATA_SAVE_SUCCESS);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissNetLoading();
                isClickOnTheList = true;
            }
        });
    }

    /**
     * 查看报告
     * @param id
     */
    public void checkTheReport(String id){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        // Opens the report screen for the given record id, chosen by type.
        startActivity(StringUtil.isNotEmpty(type) && type.contains("taixin") ? FetalHeartMonitorReportActivity.class : FetalMonitorReportActivity.class, bundle);
    }

    /**
     * 提交去解读
     */
    public void submittedToInterpret(GMonitor gMonitor){
        /*
         * 1.判断开始时间是否超过2小时
         * 2.判断监护类型
         * 3.判断是否大于服务器的配置时间
         */

        if (Math.abs(gMonitor.getBeginTime() - System.currentTimeMillis()) >= 2 * 1000 * 60 * 60) {
            toastShort("该数据监测时间已经超过2小时，无解读意义，建议重新监测再提交解读。");
            return;
        }

        int configTime;
        // Hospital settings are read as JSON from preferences; if they are absent, the screen
        // closes.
        String hospital = SPUtils.get(mContext, "HospitalDefault");
        if (TextUtils.isEmpty(hospital)){
            toastShort("医院信息配置获取错误，请联系管理员！");
            finish();
            return;
        }
        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(hospital, HospitalDefault.class);
        // Minimum monitoring duration in minutes, chosen by type.
        if (StringUtil.isNotEmpty(type) && type.contains("taixin"))
            configTime = hospitalDefault.getFetalSpeedMin();
        else
            configTime = hospitalDefault.getFetalTimeMin();
        // For example, configTime 20 needs costTime of at least 1,200,000 ms, so 1,000,000 is
        // rejected.
        if ((configTime * 60 * 1000) > gMonitor.getCostTime()) {
            toastShort("监护时长需超过" + configTime + "分钟，可提交报告解读。");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("gMonitor", gMonitor);
        startActivity(NumberOfReadsUsedActivity.class, bundle);

    }

}
