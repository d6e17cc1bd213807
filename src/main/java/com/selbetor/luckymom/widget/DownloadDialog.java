/*
 * Shows a dialog that spans the window's full width, starts a file download as soon as it is
 * built, and reports progress, completion or failure through one title and one button. The builder
 * collects the URL, destination folder and name, and a DownloadClickListener. create() inflates
 * the layout and starts the request tagged with TAG through OkGoUtils.downLoad. The FileCallback
 * then rewrites the button label at each stage. The click handler reads that label back to choose
 * which listener method to call, so the strings in the callback and in the handler must stay
 * identical. Dismissing the dialog cancels requests under TAG.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.http.OkGoUtils;

import java.io.File;

public class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";

    public DownloadDialog(Context context) {
        this(context, R.style.Dialog);
    }


    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }


    private void initDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // TAG is a class-wide constant, so this cancels requests started by any DownloadDialog,
        // not only this one's.
        OkGo.getInstance().cancelTag(TAG);
        super.dismiss();
    }

    public static class DownloadDialogBuilder {
        private Context mContext;
        private DownloadClickListener oneListener;
        private String url;
        private String destFileDir;
        private String destFileName;

        public DownloadDialogBuilder(Context context) {
            this.mContext = context;
        }

        public DownloadDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadDialogBuilder setDestFileDir(String destFileDir) {
            this.destFileDir = destFileDir;
            return this;
        }

        public DownloadDialogBuilder setDestFileName(String destFileName) {
            this.destFileName = destFileName;
            return this;
        }


        public DownloadDialogBuilder setDownloadClickListener(DownloadClickListener listener) {
            this.oneListener = listener;
            return this;
        }

        public DownloadDialog create() {
            // The default keeps back-key cancel on.
            return create(true);
        }

        public DownloadDialog create(boolean Cancelable) {
            DownloadDialog dialog = new DownloadDialog(mContext);
            dialog.setCancelable(Cancelable);
            // The content view must be set before the findViewById calls below, which search it.
            dialog.setContentView(R.layout.dialog_download);

            Button oneBt = dialog.findViewById(R.id.oneBt);
            TextView titleTv = dialog.findViewById(R.id.titleTv);
            TextView progressTv = dialog.findViewById(R.id.progressTv);

            // Before onStart fires, the label is whatever the layout gives, matches none of the
            // three texts, and a click simply dismisses.
            oneBt.setOnClickListener(v -> {
                String text =  oneBt.getText().toString().trim();
                if (text.equals("取消下载")){
                    OkGo.getInstance().cancelTag(TAG);
                    oneListener.cancel();
                }
                if (text.equals("成功")){
                    oneListener.onSuccess();
                }
                if (text.equals("失败")){
                    oneListener.onError();
                }
                // Every click ends in dismiss(), which also cancels the tagged request; dismiss()
                // does not fire the cancel listener set below, so cancel() is not reported twice.
                dialog.dismiss();
            });
            // The back key cancels a running download as the button does, so the listener hears of it.
            dialog.setOnCancelListener(d -> {
                if (oneBt.getText().toString().trim().equals("取消下载")) {
                    oneListener.cancel();
                }
            });

            ProgressBar propressBar = dialog.findViewById(R.id.propressBar);
            // The download starts inside create(), before the dialog is shown.
            down(propressBar,titleTv,oneBt,progressTv);

            return dialog;
        }

        private void down(ProgressBar propressBar,TextView titleTv,Button oneBt,TextView progressTv) {

            propressBar.setProgress(0);
            // FileCallback saves the response under destFileDir with destFileName.
            OkGoUtils.downLoad(url, TAG, new FileCallback(destFileDir,destFileName) {
                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    // This label is what the click and cancel handlers compare against to know a
                    // download is running.
                    oneBt.setText("取消下载");
                    titleTv.setText("下载中");
                }

                // The label set here routes a later click to the listener's onSuccess().
                @Override
                public void onSuccess(Response<File> response) {
                    //下载成功
                    oneBt.setText("成功");
                    titleTv.setText("下载完成");
                }

                // Likewise, this label routes a later click to the listener's onError().
                @Override
                public void onError(Response<File> response) {
                    //下载失败
                    oneBt.setText("失败");
                    titleTv.setText("下载失败");
                }

                @Override
                public void downloadProgress(Progress progress) {
                    //这里回调下载进度
                    int percent = (int) (progress.fraction * 100);
                    // fraction runs from 0 to 1 and the cast truncates, so 0.437 shows as 43%.
                    progressTv.setText(percent+"%");
                    propressBar.setProgress(percent);
                }
            });
        }

    }

    /**
     * Called from the button's click after the download ends, or as cancel() from the button or
     * back key while it runs.
     */
    public interface DownloadClickListener {
        void onSuccess();

        void onError();

        void cancel();
    }


}
